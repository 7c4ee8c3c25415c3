/*
 * Shows the fragment's connection-problem dialog with no condition; the SSL-error path posts it to
 * the UI thread after rejecting the certificate.
 */
package com.cyladex.biodybalance.fragments;

final class DefaultConnectionErrorRunnable implements Runnable{

    final MeasuresWebViewClient client;

    DefaultConnectionErrorRunnable(MeasuresWebViewClient client){

        this.client = client;
    }

    @Override
    public final void run() {

        client.fragment.showErrorDialog("Problème de connexion.");

    }
}
