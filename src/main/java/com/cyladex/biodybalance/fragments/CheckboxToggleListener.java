/*
 * Click listener that flips the fragment's checkboxChecked flag and swaps the checkbox background
 * between rectangle and rectangle_checked to match.
 */
package com.cyladex.biodybalance.fragments;

import android.view.View;

import com.cyladex.biodybalance.R;

final class CheckboxToggleListener implements View.OnClickListener {
        final MeasureFragment fragment;

        CheckboxToggleListener(MeasureFragment fragment) {
                this.fragment = fragment;
        }
        
        
        @Override
        public final void onClick(final View view) {
                // The drawable is picked from the flag alone, so the flag and the background stay
                // in step only if they start out matching.
                if (fragment.checkboxChecked) {
                        fragment.checkbox.setBackgroundResource(R.drawable.rectangle);
                        fragment.checkboxChecked = false;
                } else {
                        fragment.checkbox.setBackgroundResource(R.drawable.rectangle_checked);
                        fragment.checkboxChecked = true;
                }
        }
}
