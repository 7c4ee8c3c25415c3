package com.cyladex.biodybalance.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Allows the loading of external links from within
 * the Webview
 */
public final class ExternalLinkClient extends WebViewClient {
	/**
	 * A weak reference, so the client does not keep the activity alive.
	 */
	protected WeakReference activityRef;

	/**
	 * Constructor
	 * 
	 * @param renderingActivity
	 *            : activity to link to
	 */
	public ExternalLinkClient(Activity renderingActivity) {
		activityRef = new WeakReference(renderingActivity);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// The activity is null if it has already been collected; the link is then dropped.
			Activity myActivity = (Activity) activityRef.get();
			if (myActivity != null) {
				myActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			}
		} catch (RuntimeException e) {
			// Do nothing.
		}
		// Always true, so the WebView never loads a link itself, even when nothing opened it.
		return true;
	}
}
