/*
 * Click listener that sets gender to 'M', tints the male button translucent purple and clears the
 * female tint; unlike the female path, no cup dialog opens and cupSize keeps its earlier value.
 */
package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.View;

/* Gérer la sélection du sexe */
final class MaleSelectListener implements View.OnClickListener {
        final MeasureFragment fragment;

        MaleSelectListener(MeasureFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(final View view) {
                fragment.gender = 'M';
                fragment.maleButton.getBackground().setColorFilter(0x77705590, PorterDuff.Mode.SRC_ATOP);
                fragment.femaleButton.getBackground().clearColorFilter();
        }

}
