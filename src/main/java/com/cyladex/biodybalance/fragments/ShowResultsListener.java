package com.cyladex.biodybalance.fragments;

import android.content.DialogInterface;

import com.cyladex.biodybalance.MainActivity;

final class ShowResultsListener implements DialogInterface.OnClickListener {
        final MeasureFragment fragment;

        ShowResultsListener(MeasureFragment fragment) {
                this.fragment = fragment;
        }
        @Override
        public final void onClick(final DialogInterface dialog, final int which
                        ) {
                // Stores the interpretation page as the last page, then retitles and opens it in
                // MeasuresFragment. The host activity must be a MainActivity.
                fragment.sessionManager.setLastPage(fragment.sessionManager.getInterpretationUrl());
                 fragment.titleView.setText("Interprétation des mesures");
                ((MainActivity) fragment.getActivity()).replaceFragment(new MeasuresFragment());
        }
}
