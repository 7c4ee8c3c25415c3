/*
 * Handles the menu button's whole touch gesture. A press darkens its background. A release opens
 * or closes the left drawer depending on whether it is visible now. Both a release and a cancel
 * remove the tint.
 */
package com.cyladex.biodybalance;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tints the menu button while pressed. On release it opens the drawer, or closes it when open.
 */
final class MenuButtonTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	MenuButtonTouchListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
				view.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				View drawer = activity.findViewById(R.id.left_drawer);
				if (drawer.getVisibility() == View.VISIBLE) {
					activity.drawerLayout.closeDrawer(drawer);
				} else {
					activity.drawerLayout.openDrawer(drawer);
				}
			// This case is reached from a release too, by fall-through, so the tint clears whether
			// the gesture ends normally or is cancelled.
			case MotionEvent.ACTION_CANCEL:
				view.getBackground().clearColorFilter();
				view.invalidate();
				break;
		}
		// Returning true for every event claims the gesture, so the release still reaches this
		// listener after the press.
		return true;
	}
}
