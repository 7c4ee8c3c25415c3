/*
 * onPreExecute shows a progress dialog. doInBackground then sends the stored weight and the
 * scale's values for the signed-in user off the main thread. onPostExecute dismisses the dialog
 * and either offers the results or shows an error. The result is the interpretation url from
 * parseResponse, which the session also keeps.
 */
package com.cyladex.biodybalance.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyladex.biodybalance.model.MeasurementData;

import org.json.JSONObject;

/**
 * Sends the member's measure: the weight and the scale's values, for the signed-in account.
 */
final class SendMeasureTask extends AsyncTask {
	final MemberFragment fragment;

	SendMeasureTask(MemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		MeasurementData data = fragment.sessionManager.getMeasurement();
		JSONObject jsonResponse = fragment.sessionManager.sendMeasure(fragment.sessionManager.getUser().getId(),
				fragment.sessionManager.getWeight(), data.getVersion(), data.getZ200(),
				data.getZ50(), data.getZ5(), data.getA50());

		// The result is null when sendMeasure returns nothing or the reply lacks the url, and both
		// cases end in the error toast.
		if (jsonResponse != null) {
			return fragment.parseResponse(jsonResponse.toString());
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		fragment.progressDialog.dismiss();

		if (result != null) {
			new AlertDialog.Builder(fragment.getActivity())
					.setMessage("Votre mesure a été enregistrée.")
					.setPositiveButton("Voir les résultats", new ShowResultsListener(fragment))
					.show();
		} else {
			Toast.makeText(fragment.getActivity(), "Impossible d'extraire les données !", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "Connexion en cours...", true);
	}
}
