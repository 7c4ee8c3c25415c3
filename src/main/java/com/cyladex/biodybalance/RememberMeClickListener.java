/*
 * Toggles remember-me on the login screen and swaps the checkbox background. Turning it off
 * deletes the saved credentials. Turning it on saves nothing until ConnectTask stores the fields
 * at the next connect.
 */
package com.cyladex.biodybalance;

import android.content.Context;
import android.view.View;

final class RememberMeClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	RememberMeClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}	
	
	@Override
	public final void onClick(View view) {
		if(activity.rememberMe) {
			activity.stayConnectedButton.setBackgroundResource(R.drawable.rectangle);
			activity.rememberMe = false;
			// Putting null removes each key, so the next startup reads two nulls and remember-me
			// starts off.
			activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("username", null).putString("password", null).commit();
		}
		else {
			activity.stayConnectedButton.setBackgroundResource(R.drawable.rectangle_checked);
			activity.rememberMe = true;
		}
	}
}
