package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyladex.biodybalance.MainActivity;

/*******************************************
 * Button touch listener for member button
 **/
final class MemberButtonTouchListener implements View.OnTouchListener{

    final InviteMemberFragment fragment;

    MemberButtonTouchListener(InviteMemberFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_UP (1) opens MemberFragment and then falls through into the ACTION_CANCEL (3)
        // branch, which clears the pressed tint.
        switch (event.getAction()) {
            case 0:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case 1:

                ((MainActivity) fragment.getActivity()).replaceFragment(new MemberFragment());
            case 3:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        // Every event is consumed, so the button's own click handling never runs.
        return true;
    }
}
