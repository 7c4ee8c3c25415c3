/*
 * Routes every touch through a GestureDetector first and passes on to the WebView only what the
 * detector does not consume; TapGestureListener receives this view at construction.
 */
package com.cyladex.biodybalance.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A WebView that swallows double taps, so a page never zooms on them.
 */
public class NoZoomWebView extends WebView {
	/**
	 * Starts false; as an AtomicBoolean it can be read and set from any thread without locking.
	 */
	final AtomicBoolean tapped = new AtomicBoolean(false);
	private final GestureDetector gestureDetector;

	public NoZoomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new TapGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector consumes only the events of a double tap.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
