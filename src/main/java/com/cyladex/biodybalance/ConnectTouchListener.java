/*
 * Handles touches on the login button. Pressing darkens the button's background, and releasing
 * starts a ConnectTask and removes the tint. Every event returns true, so the view's default touch
 * handling does not run.
 */
package com.cyladex.biodybalance;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class ConnectTouchListener implements View.OnTouchListener {
	
	final LoginActivity activity;

	ConnectTouchListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		
			case (MotionEvent.ACTION_DOWN):
				Button btn = (Button) view;
				final Drawable d = btn.getBackground();
				// SRC_ATOP draws the tint only over the background's existing pixels, which gives
				// the pressed look.
				d.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
				view.invalidate();
				break;
				
			case (MotionEvent.ACTION_UP):
				// There is no break here, so ACTION_UP falls through to the ACTION_CANCEL code and
				// the tint is cleared on release as well as on cancel.
				new ConnectTask(this).execute();
			case (MotionEvent.ACTION_CANCEL):
				Button btn2 = (Button) view;
				btn2.getBackground().clearColorFilter();
				btn2.invalidate();
			default:
				break;
		}
		
		return true;
	}
}
