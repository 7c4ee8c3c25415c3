/*
 * Second step of the reset chain, started by PasswordCheckTask: onPreExecute opens a progress
 * dialog on the fragment, doInBackground sends the stored email through the session manager's
 * reset request and extracts the result text, and onPostExecute closes the dialog and reports
 * success, failure or no answer.
 */
package com.cyladex.biodybalance.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Has a new password sent to the email and reports the result. It reaches the fragment through
 * parentTask.listener.
 */
final class SubmitPasswordTask extends AsyncTask {

    final PasswordCheckTask parentTask;

    SubmitPasswordTask(PasswordCheckTask parentTask){

        super();

        this.parentTask = parentTask;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Stays null when the session manager returns no JSON, which onPostExecute reports as a
        // settings problem without closing the screen.
        String str_response = null;

        JSONObject json_object = parentTask.listener.fragment.sessionManager.requestPasswordReset(parentTask.listener.fragment.email);
        if (json_object != null)
        {
            str_response = FragmentPasswordForgotten.readResult(json_object.toString());
        }

        return str_response;
    }

    @Override
    protected final void onPostExecute(Object o) {

        String result = (String) o;
        parentTask.listener.fragment.progressDialog.dismiss();

        if(result != null ){

            // Exact string match: only the text true counts as success; any other non-null result,
            // for example false, shows the retry toast, and both cases call finish() on the
            // fragment.
            if(result.equals("true")){

                Toast.makeText(parentTask.listener.fragment.getApplicationContext(), "Opération réussie !", Toast.LENGTH_SHORT).show();
                parentTask.listener.fragment.finish();
            }
            else {

                Toast.makeText(parentTask.listener.fragment.getApplicationContext(), "Un problème est parvenu, prière de réessayer !", Toast.LENGTH_SHORT).show();
                parentTask.listener.fragment.finish();
            }
        }
        else{

            Toast.makeText(parentTask.listener.fragment.getApplicationContext(), "Veuillez vérifier vos paramètres et réessayer plus tard !", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected final void onPreExecute() {

        parentTask.listener.fragment.progressDialog = ProgressDialog.show(parentTask.listener.fragment, "", "Connexion en cours...", true);
        parentTask.listener.fragment.progressDialog.show();
    }
}
