package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyladex.biodybalance.MainActivity;

/**
 * Tints the invite button while pressed. On release it replaces the current fragment with a
 * MeasureFragment.
 */
final class InviteButtonTouchListener implements View.OnTouchListener {


    final InviteMemberFragment fragment;

    InviteButtonTouchListener(InviteMemberFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 is ACTION_DOWN, 1 ACTION_UP, 3 ACTION_CANCEL. Case 1 falls through, so the tint is
        // cleared after the replacement.
        switch (event.getAction()) {
            case 0:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case 1:
                ((MainActivity) fragment.getActivity()).replaceFragment(new MeasureFragment());
            case 3:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        return true;
    }
}
