/*
 * Test helpers shared by the screen tests: touch sends a down and up pair, waitUntil pumps the
 * main looper while background threads run, alert and signIn build on waitUntil, and loginScreen
 * starts ApiServer before creating the login screen.
 */
package com.cyladex.biodybalance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Drives the app as a user would: touches, waits for its background tasks, signs in.
 */
public final class Drive {

	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events share one time and the point (1, 1) inside the view, so the view treats them
		// as a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Runs the main thread's work until done, while the background tasks go on. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Fails after 15 seconds; sleeping 10 ms between passes gives background threads time to
		// post their results to the main looper.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Waits for the alert that shows this message. */
	public static AlertDialog alert(String message) throws InterruptedException {
		// getMessage returns a CharSequence, so it is turned into a String before equals.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static LoginActivity loginScreen(String email, String password) throws Exception {
		ApiServer.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.emailField.setText(email);
		login.passwordField.setText(password);
		return login;
	}

	/** Signs in from the login screen and opens the main screen that it starts. */
	public static MainActivity signIn(String email, String password) throws Exception {
		LoginActivity login = loginScreen(email, password);
		touch(login.findViewById(R.id.connect));
		// Signing in ends by finishing the login screen, so isFinishing marks the reply's arrival;
		// the next started intent then opens MainActivity.
		waitUntil(login::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
