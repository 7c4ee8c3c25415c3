/*
 * Dialog button listener that calls finish() on its MySuperScaler when clicked, the same action as
 * FinishConfirmListener.
 */
package com.cyladex.biodybalance.utils;

import android.content.DialogInterface;

final class FinishListener implements DialogInterface.OnClickListener {
	
	final MySuperScaler scaler;

	FinishListener(MySuperScaler mySuperScaler) {
		scaler = mySuperScaler;
	}

	public void onClick(DialogInterface dialog, int which) {
		scaler.finish();
		}
	}
