/*
 * Runs on the UI thread after a failed page load and shows the fragment's connection-problem
 * dialog, skipping it when the failing URL is exactly the synchronisation page.
 */
package com.cyladex.biodybalance.fragments;

final class ConnectionErrorRunnable implements Runnable {

    final MeasuresWebViewClient client;
    private final String message;

    ConnectionErrorRunnable(MeasuresWebViewClient client, String message){

        this.client = client;
        this.message = message;
    }

    @Override
    public final void run() {

        // Do not show the connection error for the synchronisation page
        if (!message.equals("http://app.example/Interpretation/synchronisation")) {
            client.fragment.showErrorDialog("Problème de connexion.");
        }
    }


}
