package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Tints the reset button while pressed. On release it starts PasswordCheckTask before clearing the
 * tint.
 */
final class ResetButtonTouchListener implements View.OnTouchListener {

    final FragmentPasswordForgotten fragment;

    ResetButtonTouchListener(FragmentPasswordForgotten fragment){

        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Case 1 falls through
        // into case 3.
        switch (event.getAction()) {
            case 0:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case 1:
                // Call AsyncTask, then clear the pressed state below
                new PasswordCheckTask(ResetButtonTouchListener.this).execute();
            case 3:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        // Returning true consumes every event, so the button's own click handling never runs.
        return true;
    }
}
