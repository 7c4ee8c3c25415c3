/*
 * Touch handler for the invite button: a press tints the button background, and a release asks
 * MainActivity to replace the current fragment with a new MeasureFragment before the tint is
 * removed. A cancel only removes the tint.
 */
package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyladex.biodybalance.MainActivity;

final class InviteButtonTouchListener implements View.OnTouchListener {


    final InviteMemberFragment fragment;

    InviteButtonTouchListener(InviteMemberFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_UP falls through, so the tint is cleared after the replacement.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                ((MainActivity) fragment.getActivity()).replaceFragment(new MeasureFragment());
            case MotionEvent.ACTION_CANCEL:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        // Returning true consumes every event, so the button gets the whole gesture and its own
        // click handling is not triggered.
        return true;
    }
}
