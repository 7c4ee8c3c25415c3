/*
 * Spinner listener that stores the chosen activity level in the fragment, counting from one, and
 * paints the spinner's displayed text black.
 */
package com.cyladex.biodybalance.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

final class  LevelSelectionListener implements AdapterView.OnItemSelectedListener {
        final MeasureFragment fragment;

        LevelSelectionListener(MeasureFragment fragment) {
                this.fragment = fragment;
        }
        @Override
        public final void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
                // Positions count from zero, so the first entry gives level 1 and the third gives
                // level 3.
                fragment.activityLevel = position + 1;
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
        }

        @Override
        public final void onNothingSelected(final AdapterView parent) {
                // getChildAt(0) is the spinner's displayed item view, and it is recoloured even
                // when nothing is selected.
                Toast.makeText(fragment.getActivity(), "Prière de selectionner un niveau !", Toast.LENGTH_SHORT).show();
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
        }

}
