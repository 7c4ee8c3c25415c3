/*
 * Shares state through listener.fragment: doInBackground writes connectionAvailable and
 * onPostExecute reads it, and AsyncTask runs these two calls in that order, so the check is done
 * before the field is read.
 */
package com.cyladex.biodybalance.fragments;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * First of two chained tasks. It checks the connection off the UI thread, then reads the typed
 * email and starts SubmitPasswordTask.
 */
final class PasswordCheckTask extends AsyncTask {

    final ResetButtonTouchListener listener;

    PasswordCheckTask(ResetButtonTouchListener listener){

        super();
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        listener.fragment.connectionAvailable = listener.fragment.isNetworkAvailable();

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {

        if(!listener.fragment.connectionAvailable){

            listener.fragment.showMessage(listener.fragment, listener.fragment.noNetworkMessage);
        }
        else{

            listener.fragment.email = listener.fragment.emailField.getText().toString();



            // An empty field only raises a toast and starts no request; whitespace-only text is
            // not treated as empty and goes on to SubmitPasswordTask.
            if (listener.fragment.email.equals("")) {

                Toast.makeText(listener.fragment, "Veuillez introduire le nouveau mot de passe", Toast.LENGTH_SHORT) .show();
            }
            else {

                new SubmitPasswordTask(PasswordCheckTask.this).execute();
            }

        }
    }
}
