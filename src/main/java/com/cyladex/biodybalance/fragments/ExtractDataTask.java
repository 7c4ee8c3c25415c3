package com.cyladex.biodybalance.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyladex.biodybalance.MainActivity;

import org.json.JSONObject;

/**
 * Raw AsyncTask: doInBackground returns an Object that onPostExecute casts back to String, so
 * parseResponse must return a String or null.
 */
final class ExtractDataTask extends AsyncTask {
        final MeasureFragment fragment;

        ExtractDataTask(final MeasureFragment fragment) {
                this.fragment = fragment;
        }


        
        @Override
        protected final Object doInBackground(Object[] p1) {
                JSONObject jsonResponse = null;
                
        
                // Each setting is read once here, and the five device values are handed on below
                // in this named order.
                final String firstValue = fragment.sessionManager.getSettings().getFirstValue();
                final String fifthValue = fragment.sessionManager.getSettings().getFifthValue();
                final String thirdValue = fragment.sessionManager.getSettings().getThirdValue();
                final String secondValue = fragment.sessionManager.getSettings().getSecondValue();
                final String fourthValue = fragment.sessionManager.getSettings().getFourthValue();

                final float weight = fragment.weight;
                final String weight1 = String.valueOf(fragment.weight);
                final String label = fragment.label;
                final String label1 = fragment.label;
                final int height = fragment.height;
                final String height1 = String.valueOf(fragment.height);
                final String note = fragment.note;
                final char cupSize = fragment.cupSize;
                final String cupSize1 = String.valueOf(fragment.cupSize);
                final int age = fragment.age;
                final String age1 = String.valueOf(fragment.age);
                final char gender = fragment.gender;
                final String gender1 = String.valueOf(fragment.gender);
                final String accountToken = fragment.sessionManager.getUser().getId();

                final int hip = fragment.hip;
                final String hip1 = String.valueOf(fragment.hip);
                final int activity = fragment.activity;
                final String activiy1 = String.valueOf(fragment.activity);
                final int level = fragment.level;
                final String level1 = String.valueOf(fragment.level);

                // Arguments must follow sendDetailedMeasure's parameter order exactly. The device
                // values go in as first, fifth, third, second, fourth, not in numeric order.
                jsonResponse = fragment.sessionManager.sendDetailedMeasure(accountToken, height, hip,
                                                                  age, gender, cupSize, weight, activity, level, note,
                                                                  label, firstValue, fifthValue, thirdValue, secondValue, fourthValue);

                // A null response skips parsing and returns null, which onPostExecute reports as a
                // failed extraction.
                if (jsonResponse != null) {
                        String response = jsonResponse.toString();

                        return fragment.parseResponse(response);

                        
                } else {

                        return null;
                }

        }
        
        @Override
        protected final void onPostExecute(Object result) {
                String response = (String) result;
                // The dialog is dismissed before branching, so it goes away on success and on
                // failure alike.
                fragment.progressDialog.dismiss();
                
                if (response != null) {
                        fragment.sessionManager.setLastPage(fragment.sessionManager.getSessionToken());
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

                // The dialog is kept on the fragment so onPostExecute can dismiss it; the last
                // argument makes it indeterminate.
                fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", 
                                "Connexion en cours...", true);

                fragment.progressDialog.show();

        }

}
