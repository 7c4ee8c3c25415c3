/*
 * Touch handler for the password-reset button: a press tints the button background, and a release
 * starts a new PasswordCheckTask, which begins the connection check and reset request, then clears
 * the tint. A cancel only clears the tint, and every event is consumed.
 */
package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class ResetButtonTouchListener implements View.OnTouchListener {

    final FragmentPasswordForgotten fragment;

    ResetButtonTouchListener(FragmentPasswordForgotten fragment){

        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_UP falls through into ACTION_CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            // Each release creates a new PasswordCheckTask because an AsyncTask instance can be
            // executed only once.
            case MotionEvent.ACTION_UP:
                // Call AsyncTask, then clear the pressed state below
                new PasswordCheckTask(ResetButtonTouchListener.this).execute();
            case MotionEvent.ACTION_CANCEL:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        return true;
    }
}
