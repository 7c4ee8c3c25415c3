/*
 * Dialog button listener whose click handler does nothing, so pressing that button only lets the
 * dialog close as it normally would.
 */
package com.cyladex.biodybalance.utils;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	
	final MySuperScaler scaler;

	CancelListener(MySuperScaler mySuperScaler) {
		scaler = mySuperScaler;
	}

	public void onClick(DialogInterface dialog, int which){
		// ignore, just dismiss
	}
}
