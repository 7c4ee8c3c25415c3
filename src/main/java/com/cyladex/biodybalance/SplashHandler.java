/*
 * Ends the splash when message 1 arrives: it marks the splash finished, starts the login screen,
 * then finishes the splash; other message codes are ignored.
 */
package com.cyladex.biodybalance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1, posted by the splash, opens the login screen and closes the splash.
 */
final class SplashHandler extends Handler {
	final SplashBBRC splash;

	SplashHandler(SplashBBRC splash) {
		this.splash = splash;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			splash.finished = true;
			splash.startActivity(new Intent(splash, LoginActivity.class));
			splash.finish();
		}
	}
}
