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
        public final void onItemSelected(final AdapterView p1, final View p2, final int p3, final long p4) {
                // Spinner positions start at 0 and levels start at 1: position 0 gives level 1,
                // and position 2 gives level 3.
                fragment.activityLevel = p3 + 1;
                ((TextView) p1.getChildAt(0)).setTextColor(Color.BLACK);
        }

        @Override
        public final void onNothingSelected(final AdapterView p1) {
                // getChildAt(0) is taken as the shown item's TextView and turned black; a missing
                // or non-TextView child would fail the cast.
                Toast.makeText(fragment.getActivity(), "Prière de selectionner un niveau !", Toast.LENGTH_SHORT).show();
                ((TextView) p1.getChildAt(0)).setTextColor(Color.BLACK);
        }

}
