/*
 * Frees a view tree: clean walks every child depth first, clearing listeners and drawable
 * callbacks, recycling drawing-cache bitmaps and destroying WebViews, then empties the group and
 * requests garbage collection.
 */
package com.cyladex.biodybalance.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Helper class to handle memory cleanup
 */
public final class ViewCleaner {

	/**
	 * Recycle bitmap if there is one
	 * 
	 * @param bitmap
	 */
	private static void recycleBitmap(final Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Clean up all views at the end of the activity
	 * 
	 * @param root
	 *            The root ViewGroup to clean up
	 */
	public static void clean(final ViewGroup root) {
		try {
			// The count is taken once; children are removed only after the loop, so indices stay
			// valid while walking.
			for (int i = 0, count = root.getChildCount(); i < count; i++) {
				final View view = root.getChildAt(i);
				// Each listener is cleared in its own try, so one failing setter does not skip the
				// rest.
				try {
					view.setOnClickListener(null);
				} catch (final Throwable e) {
				}

				try {
					view.setOnCreateContextMenuListener(null);
				} catch (final Throwable e) {
				}

				try {
					view.setOnFocusChangeListener(null);
				} catch (final Throwable e) {
				}

				try {
					view.setOnKeyListener(null);
				} catch (final Throwable e) {
				}

				try {
					view.setOnLongClickListener(null);
				} catch (final Throwable e) {
				}

				try {
					view.setOnClickListener(null);
				} catch (final Throwable e) {
				}

				recycleBitmap(view.getDrawingCache());
				final Drawable bgDrawable = view.getBackground();
				if (bgDrawable != null) {
					// Dropping the callback stops the drawable from holding a reference back to
					// the view.
					bgDrawable.setCallback(null);
				}

				if (view instanceof ImageView) {
					final ImageView imageView = (ImageView) view;
					final Drawable drawable = imageView.getDrawable();
					if (drawable != null) {
						drawable.setCallback(null);
					}
					final Bitmap bitmap = imageView.getDrawingCache();
					if (bitmap != null) {
						bitmap.recycle();
					}
					imageView.setImageDrawable(null);
					imageView.setBackgroundDrawable(null);
				}

				if (view instanceof WebView) {
					((WebView) view).destroyDrawingCache();
					((WebView) view).destroy();
				}

				if (view instanceof ViewGroup) {
					// Children are cleaned before this group removes them.
					clean((ViewGroup) view);
				}
			}
			try {
				recycleBitmap(root.getDrawingCache());
				root.removeAllViews();

			} catch (final Throwable e) {
			}

			System.gc();

		} catch (final Exception e) {
			// A null root or any other Exception ends the cleanup here and is only logged; Errors
			// are not caught.
			Log.e("", "Unable to clean views ! ");
		}
	}

}
