package com.cyladex.biodybalance.fragments;

import android.content.DialogInterface;

/**
 * Listener for the Ok button of showErrorDialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    final MeasuresFragment fragment;

    DismissDialogListener(MeasuresFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do, the dialog closes on click

    }
}
