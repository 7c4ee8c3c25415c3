/*
 * Click listener for the female button that sets gender to 'F', tints the female button purple and
 * clears the male tint. It then opens a list dialog of cup sizes, and BraSizeListener writes the
 * chosen size into the fragment.
 */
package com.cyladex.biodybalance.fragments;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.View;

/* Gérer la sélection du sexe */
final class FemaleSelectListener implements View.OnClickListener {

        final MeasureFragment fragment;

        FemaleSelectListener(final MeasureFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(final View view) {
                fragment.gender = 'F';
                fragment.femaleButton.getBackground().setColorFilter(0x77705590, PorterDuff.Mode.SRC_ATOP);
                fragment.maleButton.getBackground().clearColorFilter();

                // ouvrir une fenêtre pour choisir le bonnet
                CharSequence[] items = {"A", "B", "C", "D", "E", "F+"};

                // dialog window
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
                dialogBuilder.setTitle("Prière de choisir votre bonnet :");

                // The same items array goes to the dialog and to BraSizeListener, so the clicked
                // index maps back to its label.
                dialogBuilder.setItems(items, new BraSizeListener(this, items));

                // create the alert dialog
                AlertDialog alert = dialogBuilder.create();
                alert.show();

        }

}
