/*
 * Checks sign-in, remember-me, the email field's next action and password reset against ApiServer,
 * driving each screen through Drive and reading the outcome from toasts, alerts, preferences and
 * isFinishing. Known accounts sign in and one of them can reset its password; noNetwork makes the
 * app see no active connection.
 */
package com.cyladex.biodybalance;

import static com.cyladex.biodybalance.Drive.alert;
import static com.cyladex.biodybalance.Drive.loginScreen;
import static com.cyladex.biodybalance.Drive.signIn;
import static com.cyladex.biodybalance.Drive.touch;
import static com.cyladex.biodybalance.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyladex.biodybalance.fragments.FragmentPasswordForgotten;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	static void noNetwork() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isNetworkAvailable false, also for screens built before this
		// call, as the tests that follow rely on.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	@Test
	public void signingInOpensTheMainScreenWithTheAvatar() throws Exception {
		MainActivity main = signIn("claire@example.com", "balance1");

		assertEquals("Claire", main.sessionManager.getUser().getFirstName());
		// The avatar loads in the background, so the test waits for the drawable rather than
		// checking it at once.
		waitUntil(() -> main.avatarView.getDrawable() != null);
	}

	@Test
	public void signingInRefusesEmptyFieldsWrongCredentialsNoServerAndNoNetwork() throws Exception {
		signIn("claire@example.com", "balance1");
		LoginActivity login = loginScreen("claire@example.com", "balance1");
		// The server is down: the reply to the sign-in before is not taken as this one's.
		ApiServer.stop();
		touch(login.findViewById(R.id.connect));
		waitUntil(() -> "Identifiants erronés.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		ApiServer.start();

		// An empty password is refused with the fill-in toast, and the login screen stays open.
		login.passwordField.setText("");
		touch(login.findViewById(R.id.connect));
		waitUntil(() -> "Veuillez remplir les champs".equals(ShadowToast.getTextOfLatestToast()));

		login.passwordField.setText("mauvais");
		touch(login.findViewById(R.id.connect));
		waitUntil(() -> "Identifiants erronés.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		noNetwork();
		touch(login.findViewById(R.id.connect));
		// Without a network the screen shows noNetworkMessage; its neutral Ok button closes the
		// screen, so isFinishing turns true after idling.
		alert(login.noNetworkMessage).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void rememberMeSavesTheCredentialsForTheNextStartAndForgetsThem() throws Exception {
		LoginActivity login = loginScreen("claire@example.com", "balance1");
		// Checking stay connected before connecting saves the email under username in MyPrefsFile.
		login.stayConnectedButton.performClick();
		touch(login.findViewById(R.id.connect));
		waitUntil(login::isFinishing);
		SharedPreferences preferences = login.getSharedPreferences("MyPrefsFile", 0);
		assertEquals("claire@example.com", preferences.getString("username", null));

		SplashBBRC splash = Robolectric.buildActivity(SplashBBRC.class).setup().get();
		// With saved credentials the splash finishes within 700 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(splash.isFinishing());

		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The next login screen is filled from the saved credentials; unchecking stay connected
		// then removes username.
		assertEquals("balance1", next.passwordField.getText().toString());
		next.stayConnectedButton.performClick();
		assertNull(preferences.getString("username", null));
	}

	@Test
	public void leavingAnEmptyEmailClearsThePassword() throws Exception {
		LoginActivity login = loginScreen("", "balance1");
		// Triggering the next action with an empty email empties the password field.
		login.emailField.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals("", login.passwordField.getText().toString());
	}

	@Test
	public void aForgottenPasswordIsResetForAKnownEmailOnly() throws Exception {
		LoginActivity login = loginScreen("", "");
		login.findViewById(R.id.password_forgotten).performClick();
		FragmentPasswordForgotten screen = Robolectric.buildActivity(FragmentPasswordForgotten.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		EditText mail = (EditText) screen.findViewById(R.id.forgotten_mail);

		// With the email field empty, reset only shows the prompt toast.
		touch(screen.findViewById(R.id.reset_password));
		waitUntil(() -> "Veuillez introduire le nouveau mot de passe".equals(ShadowToast.getTextOfLatestToast()));

		mail.setText("inconnu@example.com");
		touch(screen.findViewById(R.id.reset_password));
		// An email the server does not know gives the error toast.
		waitUntil(() -> "Un problème est parvenu, prière de réessayer !".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh screen is used for the known email, so the earlier toasts and state do not carry
		// over; success shows a toast and finishes the screen.
		FragmentPasswordForgotten again = Robolectric.buildActivity(FragmentPasswordForgotten.class).setup().get();
		((EditText) again.findViewById(R.id.forgotten_mail)).setText("paul@example.com");
		touch(again.findViewById(R.id.reset_password));
		waitUntil(() -> "Opération réussie !".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(again.isFinishing());

		noNetwork();
		// Offline, reset shows the no-network alert.
		FragmentPasswordForgotten offline = Robolectric.buildActivity(FragmentPasswordForgotten.class).setup().get();
		touch(offline.findViewById(R.id.reset_password));
		alert(offline.noNetworkMessage);
	}
}
