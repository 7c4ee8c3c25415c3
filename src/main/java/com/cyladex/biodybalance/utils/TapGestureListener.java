/*
 * Marks the NoZoomWebView as tapped on single tap up and on every double-tap event, consuming
 * double taps but not single taps.
 */
package com.cyladex.biodybalance.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	final NoZoomWebView webView;

	TapGestureListener(NoZoomWebView noZoomWebView) {
		webView = noZoomWebView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Set the Tapped Flag
		webView.tapped.set(true);
		// Returning true claims the double tap so the detector treats it as handled.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// Set the Tapped Flag
		webView.tapped.set(true);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Set the Tapped Flag
		webView.tapped.set(true);
		return false;
	}
	
}
