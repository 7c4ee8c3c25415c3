/*
 * Drives the main screen after sign-in: the side menu, the web pages and their client callbacks,
 * the help links, the synchronisation screens and the Back prompt. shown, title and webView read
 * the current fragment, the title text and the page's WebView after idling the main looper, since
 * fragment changes and page loads are posted rather than done at once. One account opens on a web
 * page, the one used from the help test on opens on the synchronisation screen.
 */
package com.cyladex.biodybalance;

import static com.cyladex.biodybalance.Drive.alert;
import static com.cyladex.biodybalance.Drive.signIn;
import static com.cyladex.biodybalance.Drive.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.cyladex.biodybalance.fragments.HelpFragment;
import com.cyladex.biodybalance.fragments.InviteMemberFragment;
import com.cyladex.biodybalance.fragments.MeasureFragment;
import com.cyladex.biodybalance.fragments.MeasuresFragment;
import com.cyladex.biodybalance.fragments.MemberFragment;
import com.cyladex.biodybalance.model.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	public static Fragment shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		// Fragment transactions run on the main looper, so it is idled before the fragment in
		// content_frame is looked up.
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.title)).getText().toString();
	}

	/** The page's web view, once its first load has started. */
	public static WebView webView(MainActivity main) {
		shown(main);
		// The 200 ms let delayed work posted on the main looper run until the first load has
		// started; the view is the first child of principal_layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return (WebView) ((ViewGroup) main.findViewById(R.id.principal_layout)).getChildAt(0);
	}

	@Test
	public void theSideMenuOpensAndEachEntryOpensItsScreen() throws Exception {
		MainActivity main = signIn("claire@example.com", "balance1");
		webView(main);
		View drawer = main.findViewById(R.id.left_drawer);
		ListView menu = (ListView) main.findViewById(R.id.left_drawer_child);
		// This account has ten menu entries; positions 1, 5, 7, 8 and 9 below open
		// recommendations, the account page, help, synchronisation and sign-out.
		assertEquals(10, menu.getAdapter().getCount());

		touch(main.findViewById(R.id.menu_btn));
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// The open menu shifts movingLayout right by exactly the drawer's width.
		assertEquals(drawer.getWidth(), main.movingLayout.getTranslationX(), 0.1f);

		menu.performItemClick(null, 1, 1);
		// Choosing an entry closes the drawer, resets the shift, checks the entry and shows its
		// page in a MeasuresFragment.
		assertEquals(View.INVISIBLE, drawer.getVisibility());
		assertEquals(0f, main.movingLayout.getTranslationX(), 0.1f);
		assertEquals(1, menu.getCheckedItemPosition());
		assertEquals("Recommandation Alimentaire", title(main));
		assertTrue(shown(main) instanceof MeasuresFragment);
		assertEquals("http://app.example/Recommandation/alimentaire", shadowOf(webView(main)).getLastLoadedUrl());

		menu.performItemClick(null, 7, 7);
		assertTrue(shown(main) instanceof HelpFragment);
		menu.performItemClick(null, 8, 8);
		assertTrue(shown(main) instanceof InviteMemberFragment);
		menu.performItemClick(null, 9, 9);
		// The last entry signs out: it starts LoginActivity and finishes the main screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void pagesLoadWithAProgressDialogAndFollowTheirEvents() throws Exception {
		MainActivity main = signIn("claire@example.com", "balance1");
		WebView web = webView(main);
		assertEquals("http://app.example/Interpretation/derniereMesure", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		Dialog progress = ((MeasuresFragment) shown(main)).progressDialog;
		assertTrue(progress.isShowing());
		// Error code -2 with an empty description is enough to hide the progress dialog and show
		// the connection alert.
		client.onReceivedError(web, -2, "", "http://app.example/Interpretation/derniereMesure");
		AlertDialog error = alert("Problème de connexion.");
		assertFalse(progress.isShowing());

		((ListView) main.findViewById(R.id.left_drawer_child)).performItemClick(null, 5, 5);
		web = webView(main);
		client = shadowOf(web).getWebViewClient();
		progress = ((MeasuresFragment) shown(main)).progressDialog;
		client.onPageStarted(web, "http://app.example/Compte/index", null);
		client.onPageFinished(web, "http://app.example/Compte/index");
		assertFalse(progress.isShowing());
		assertEquals("Mon Compte", title(main));
		// Once the page has finished, a later failure still shows the error.
		client.onReceivedError(web, -2, "", "http://app.example/Compte/index");
		// Arguments are evaluated left to right, so the first is the previous alert and the second
		// the new one; assertNotSame proves a fresh alert was shown.
		assertNotSame(error, error = alert("Problème de connexion."));
		// An SSL error on the page shows the same connection alert.
		client.onReceivedSslError(web, new SslErrorHandler(),
				new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "http://app.example/Compte/index"));
		assertNotSame(error, alert("Problème de connexion."));

		client.onPageStarted(web, "http://app.example/QuestionnaireInput/Others", null);
		// A questionnaire page sets its own title and hides the menu button; opening the drawer
		// then leaves it invisible.
		assertEquals("Questionnaire", title(main));
		assertEquals(View.GONE, main.findViewById(R.id.menu_btn).getVisibility());
		main.drawerLayout.openDrawer(main.findViewById(R.id.left_drawer));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.left_drawer).getVisibility());

		client.shouldOverrideUrlLoading(web, "http://app.example/dashboard/index");
		// Leaving for the dashboard from an ordinary page shows a MeasuresFragment.
		assertTrue(shown(main) instanceof MeasuresFragment);
		client.shouldOverrideUrlLoading(web, "http://app.example/QuestionnaireInput/Others");
		// After a questionnaire URL the dashboard leads instead to the synchronisation screen,
		// with a success toast.
		client.shouldOverrideUrlLoading(web, "http://app.example/dashboard/index");
		assertTrue(shown(main) instanceof InviteMemberFragment);
		assertEquals("Questionnaire rempli avec succès !", ShadowToast.getTextOfLatestToast());

		// With no last page, nothing loads and no progress dialog waits for it.
		main.sessionManager.setLastPage(null);
		main.replaceFragment(new MeasuresFragment());
		webView(main);
		assertEquals("Le lien n'existe pas !", ShadowToast.getTextOfLatestToast());
		assertNull(((MeasuresFragment) shown(main)).progressDialog);
	}

	@Test
	public void helpOpensEachLinkOfTheAccount() throws Exception {
		MainActivity main = signIn("paul@example.com", "balance2");
		touch(main.findViewById(R.id.aide));
		assertTrue(shown(main) instanceof HelpFragment);
		assertEquals("Aide", title(main));

		// Each pair is a view id name and the path its link should open; the ids are resolved by
		// name at run time.
		String[][] links = {{"help_faq", "faq"}, {"help_fb", "facebook"}, {"help_twitter", "twitter"},
				{"help_contact", "contact"}, {"help_legal", "mentions-legales"}};
		for (String[] link : links) {
			touch(main.findViewById(main.getResources().getIdentifier(link[0], "id", main.getPackageName())));
			// Each touch starts an activity whose data is the account's help URL for that link.
			assertEquals("http://app.example/aide/" + link[1], shadowOf(main).getNextStartedActivity().getDataString());
		}

		touch(main.findViewById(R.id.help_tuto));
		// The tutorial asks with a list dialog; its first item opens the video-mac page.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("http://app.example/aide/video-mac", shadowOf(main).getNextStartedActivity().getDataString());

		// A link the account's help list lacks opens nothing.
		main.sessionManager.getHelpItems().removeIf(item -> ((PageItem) item).getTitle().equals("Nous Contacter"));
		((ListView) main.findViewById(R.id.left_drawer_child)).performItemClick(null, 7, 7);
		// Help is reopened from the menu, so shown lets it rebuild its links from the trimmed
		// list.
		shown(main);
		touch(main.findViewById(R.id.help_contact));
		// Without a matching item no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theSynchronisationScreenOpensTheMeasuresAndHelpAndBackReturnsToIt() throws Exception {
		MainActivity main = signIn("paul@example.com", "balance2");
		assertTrue(shown(main) instanceof InviteMemberFragment);
		assertEquals("Synchronisation", title(main));

		// Robolectric's Activity.onBackPressed only finishes: Back's pop of the fragments is played here.
		touch(main.findViewById(R.id.invite));
		// Checks the exact class, since MeasuresFragment is a different fragment.
		assertEquals(MeasureFragment.class, shown(main).getClass());
		assertTrue(main.getFragmentManager().popBackStackImmediate());
		assertTrue(shown(main) instanceof InviteMemberFragment);

		touch(main.findViewById(R.id.membre));
		assertTrue(shown(main) instanceof MemberFragment);
		// Returns to the synchronisation screen before opening help.
		main.getFragmentManager().popBackStackImmediate();
		touch(main.findViewById(R.id.aide));
		assertTrue(shown(main) instanceof HelpFragment);
	}

	@Test
	public void backOnTheFirstScreenAsksBeforeQuitting() throws Exception {
		MainActivity main = signIn("paul@example.com", "balance2");
		main.onBackPressed();
		// Non dismisses the prompt and the screen stays; Oui below finishes it.
		alert("Voulez-vous quitter l'application ?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		alert("Voulez-vous quitter l'application ?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}

