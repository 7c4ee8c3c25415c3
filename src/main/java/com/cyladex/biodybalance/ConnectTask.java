/*
 * Runs the first step of a login attempt. On a background thread it checks whether the network is
 * reachable. On the UI thread it then either shows the no-network message, or copies the entered
 * email and password into LoginActivity, saves them when remember-me is on, and starts LoginTask.
 * All its state lives in the activity it reaches through the touch listener.
 */
package com.cyladex.biodybalance;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

final class ConnectTask extends AsyncTask<Void,Void,Object> {
	
	final ConnectTouchListener touchListener;
	
	ConnectTask(ConnectTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		// The result reaches onPostExecute through the activity's field, not through the return
		// value.
		touchListener.activity.networkAvailable = touchListener.activity.isNetworkAvailable();
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		if(touchListener.activity.networkAvailable == false){
			touchListener.activity.showMessage(touchListener.activity, touchListener.activity.noNetworkMessage);
		} else {
		touchListener.activity.savedUsername = touchListener.activity.emailField.getText().toString();
		touchListener.activity.savedPassword = touchListener.activity.passwordField.getText().toString();
		if(touchListener.activity.rememberMe) {
			// commit writes synchronously, so the saved pair is on disk before LoginTask starts.
			// LoginActivity and SplashBBRC read these same keys at startup.
			touchListener.activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("username", touchListener.activity.savedUsername).
					putString("password", touchListener.activity.savedPassword).commit();
		}

		// If either field is empty, a toast is shown and no network login is attempted.
		if (!touchListener.activity.savedUsername.equals("") && !touchListener.activity.savedPassword.equals("")) {
			new LoginTask(this).execute();
		}

		else {
			Toast.makeText(touchListener.activity, "Veuillez remplir les champs",
					Toast.LENGTH_SHORT).show();
		}
		}
	}
}
