/*
 * Uploads the stored measurement together with the form values held on MeasureFragment, then moves
 * to the interpretation screen when a response comes back. onPreExecute shows a blocking progress
 * dialog. doInBackground sends everything through sessionManager off the main thread and passes
 * the JSON text to parseResponse. onPostExecute closes the dialog and either opens
 * MeasuresFragment or shows an error toast.
 */
package com.cyladex.biodybalance.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyladex.biodybalance.MainActivity;
import com.cyladex.biodybalance.model.MeasurementData;

import org.json.JSONObject;

final class ExtractDataTask extends AsyncTask {
        final MeasureFragment fragment;

        ExtractDataTask(final MeasureFragment fragment) {
                this.fragment = fragment;
        }


        
        @Override
        protected final Object doInBackground(Object[] params) {
                JSONObject jsonResponse = null;
                
        
                // The measurement must already be stored in the session; a null value would throw
                // at the getters below.
                final MeasurementData measurement = fragment.sessionManager.getMeasurement();

                // Arguments must follow sendDetailedMeasure's parameter order exactly.
                jsonResponse = fragment.sessionManager.sendDetailedMeasure(fragment.sessionManager.getUser().getId(),
                                fragment.birthDay, fragment.birthMonth, fragment.birthYear, fragment.gender,
                                fragment.cupSize, fragment.weight, fragment.height, fragment.activityLevel,
                                fragment.email, fragment.measureType, measurement.getVersion(), measurement.getZ200(),
                                measurement.getZ50(), measurement.getZ5(), measurement.getA50());

                // A null JSONObject makes the result null, which onPostExecute treats as a
                // failure.
                if (jsonResponse != null) {
                        String response = jsonResponse.toString();

                        // Whatever parseResponse returns becomes the result; onPostExecute casts
                        // it to String and checks only whether it is null.
                        return fragment.parseResponse(response);

                        
                } else {

                        return null;
                }

        }
        
        @Override
        protected final void onPostExecute(Object result) {
                String response = (String) result;
                // The dialog is dismissed before either branch, so it closes on success and on
                // failure alike.
                fragment.progressDialog.dismiss();
                
                if (response != null) {
                        fragment.sessionManager.setLastPage(fragment.sessionManager.getInterpretationUrl());
                        fragment.titleView.setText("Interprétation des mesures");
                        ((MainActivity) fragment.getActivity()).replaceFragment(new MeasuresFragment());
                } else {
                        Toast.makeText(fragment.getActivity(), 
                                       "Impossible d'extraire les données !", 
                                       Toast.LENGTH_SHORT).show();
                }
                
        }
        
        @Override
        protected final void onPreExecute() {

                // The dialog is kept on the fragment so onPostExecute can dismiss it; the true
                // flag makes it indeterminate, a spinner with no progress value.
                fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", 
                                "Connexion en cours...", true);

                fragment.progressDialog.show();

        }

}
