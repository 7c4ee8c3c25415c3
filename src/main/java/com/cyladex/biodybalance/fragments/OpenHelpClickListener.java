/*
 * Click listener that swaps the current screen for a new HelpFragment; the handler's fragment must
 * be hosted by a MainActivity for the cast to succeed.
 */
package com.cyladex.biodybalance.fragments;

import android.view.View;

import com.cyladex.biodybalance.MainActivity;

/* Gérer le click sur le bouton ALIDE lorsqu'il est visible */
final class OpenHelpClickListener implements View.OnClickListener {

        final BluetoothHandler handler;

        OpenHelpClickListener(BluetoothHandler handler) {
                this.handler = handler;
        }

        @Override
        public final void onClick(final View view) {
                ((MainActivity) handler.fragment.getActivity()).replaceFragment(
                                new HelpFragment());
        }
}
