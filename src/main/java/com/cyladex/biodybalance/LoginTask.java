/*
 * Performs the sign-in after ConnectTask. onPreExecute shows a progress dialog, and doInBackground
 * posts the saved credentials through SessionManager.login and parses the response into the
 * session user. onPostExecute dismisses the dialog and then either opens MainActivity and finishes
 * the login screen, or shows an error toast.
 */
package com.cyladex.biodybalance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

final class LoginTask extends AsyncTask<Void,Void,Object> {
	
	final ConnectTask connectTask;
	
	LoginTask(ConnectTask connectTask) {
		this.connectTask = connectTask;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		final JSONObject json;
		json = connectTask.touchListener.activity.sessionManager.login(connectTask.touchListener.activity.savedUsername, connectTask.touchListener.activity.savedPassword);
		if (json != null) {
			// parseUser returns a non-null marker only when every required field parsed;
			// onPostExecute tests only that marker.
			return connectTask.touchListener.activity.sessionManager.parseUser(json.toString());
		}
		
		return null;		
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		final String result = (String) obj;
		connectTask.touchListener.activity.progressDialog.dismiss();
		
		// A null result covers both a failed request and a response missing required fields, so
		// both cases show the same message.
		if (result != null) {					
			connectTask.touchListener.activity.startActivity(
					new Intent(connectTask.touchListener.activity, MainActivity.class));
			connectTask.touchListener.activity.finish();
		}

		else {
			Toast.makeText(connectTask.touchListener.activity.getApplicationContext(),
					"Identifiants erronés.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// ProgressDialog.show already displays the dialog. It is stored on the activity so
		// onPostExecute can dismiss it.
		connectTask.touchListener.activity.progressDialog = ProgressDialog.show(connectTask.touchListener.activity, "",
				"Connexion en cours...", true);
		connectTask.touchListener.activity.progressDialog.show();
	}
}
