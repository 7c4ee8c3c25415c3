/*
 * Touch listener that tints the pressed view translucent black and calls the fragment's
 * goToNextStep when the finger lifts.
 */
package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

final class ContinueTouchListener implements View.OnTouchListener {
    final MeasureFragment fragment;

    ContinueTouchListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View p1, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
                p1.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                p1.invalidate();
                break;
        case MotionEvent.ACTION_UP:
                // There is no break after this call, so release flows into the cancel case and
                // loses its tint as well.
                fragment.goToNextStep();
        case MotionEvent.ACTION_CANCEL:
                p1.getBackground().clearColorFilter();
                p1.invalidate();
                break;
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }
}
