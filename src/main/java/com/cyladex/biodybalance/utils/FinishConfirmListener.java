/*
 * Dialog button listener that calls finish() on the MySuperScaler it was given whenever the button
 * is clicked.
 */
package com.cyladex.biodybalance.utils;

import android.content.DialogInterface;

final class FinishConfirmListener implements DialogInterface.OnClickListener {
	
	final MySuperScaler scaler;

	FinishConfirmListener(MySuperScaler superScaler) {
		scaler = superScaler;
	}

	public void onClick(DialogInterface dialog, int i) {
		scaler.finish();
	}
}
