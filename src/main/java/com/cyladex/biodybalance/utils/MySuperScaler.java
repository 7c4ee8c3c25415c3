/*
 * Shared base activity: onCreate reads the screen width into static scale values and gets the
 * session manager, while the other methods check connectivity, show a closing message, hide the
 * keyboard and guard Back. The static fields are shared by every screen, so callers that pass
 * scaleFactor to scaleView get the width read by the latest refresh.
 */
package com.cyladex.biodybalance.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyladex.biodybalance.SessionManager;

/**
 * Base of every screen: sizes views after the screen's width, checks the network and asks before
 * leaving the first screen.
 */
public class MySuperScaler extends Activity {

	/** The layouts are drawn for a screen this wide, in pixels. */
	private static final float DESIGN_WIDTH = 720f;

	public static int screenWidth;
	/**
	 * Screen width over the design width: a 1080-pixel screen gives 1080 / 720 = 1.5, a 720-pixel
	 * one gives 1.
	 */
	public static float scaleFactor;
	public static boolean scalingDisabled;

	public SessionManager sessionManager;
	/**
	 * When true, Back asks before quitting instead of going back.
	 */
	public boolean isRootFragment;
	/**
	 * Public so callers and tests can show or match the same text.
	 */
	public String noNetworkMessage = "Aucune connexion internet. Veuillez vérifier vos paramètres réseau.";

	/**
	 * Re-reads the screen's width and the scale that follows from it.
	 */
	public static void refresh() {
		screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
		scaleFactor = screenWidth / DESIGN_WIDTH;
	}

	/**
	 * Scales the sizes, margins, paddings and text sizes of a view and of all its children.
	 */
	public static void scaleView(View view, float factor) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept.
			// The cast truncates: 7 at 1.5 gives 10, not 11.
			if (params.width > 0) {
				params.width = (int) (params.width * factor);
			}
			if (params.height > 0) {
				params.height = (int) (params.height * factor);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
				margins.setMargins((int) (margins.leftMargin * factor), (int) (margins.topMargin * factor),
						(int) (margins.rightMargin * factor), (int) (margins.bottomMargin * factor));
			}
		}
		view.setPadding((int) (view.getPaddingLeft() * factor), (int) (view.getPaddingTop() * factor),
				(int) (view.getPaddingRight() * factor), (int) (view.getPaddingBottom() * factor));

		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// getTextSize is in pixels, so the new size is set in pixels too: 20 px at 1.5 becomes
			// 30 px. Each call multiplies the current values again, so a view scaled twice grows
			// twice.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
		}

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Recurses into every child, so one call on a root scales the whole tree.
				scaleView(group.getChildAt(i), factor);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refresh();
		sessionManager = SessionManager.getInstance(this);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// False when no network is active at all, or when one exists but is not connected.
		return network != null && network.isConnected();
	}

	/**
	 * Shows the message; its button closes the screen.
	 */
	public void showMessage(Context context, String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setNeutralButton("Ok", new FinishListener(this))
				.show();
	}

	/**
	 * Hides the soft keyboard before the device screens open.
	 */
	public void onConnectRequested() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token belongs to the whole window, so the keyboard hides whichever
		// field has focus.
		manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		if (isRootFragment) {
			new AlertDialog.Builder(this)
					.setMessage("Voulez-vous quitter l'application ?")
					.setPositiveButton("Oui", new FinishConfirmListener(this))
					.setNegativeButton("Non", new CancelListener(this))
					.show();
		} else {
			super.onBackPressed();
		}
	}
}
