/*
 * Dialog item listener that stores the first character of the chosen cup label in the fragment's
 * cupSize, so picking "F+" stores 'F'.
 */
package com.cyladex.biodybalance.fragments;

import android.content.DialogInterface;
import android.util.Log;

final class BraSizeListener implements DialogInterface.OnClickListener {

        final FemaleSelectListener parent;

        private final CharSequence[] items;

        BraSizeListener(FemaleSelectListener parent, CharSequence[] items) {
                this.parent = parent;
                this.items = items;

        }

        @Override
        public final void onClick(final DialogInterface dialog, final int index) {
                // index comes from the dialog and follows the order of the items array that
                // FemaleSelectListener passed in.
                parent.fragment.cupSize = items[index].charAt(0);
                Log.e("TAILLE DE BONNET :", String.valueOf(parent.fragment.cupSize));
        }
}
