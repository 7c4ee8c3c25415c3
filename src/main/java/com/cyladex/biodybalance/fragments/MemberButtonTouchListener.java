/*
 * Gives the member button a pressed look and opens the member screen: down applies a colour filter
 * to the button background, up asks MainActivity to replace the current fragment with a new
 * MemberFragment, and both up and cancel clear the filter.
 */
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
        // ACTION_UP opens MemberFragment and then falls through into the ACTION_CANCEL
        // branch, which clears the pressed tint.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:

                ((MainActivity) fragment.getActivity()).replaceFragment(new MemberFragment());
            case MotionEvent.ACTION_CANCEL:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        // Consuming all events, including moves that match no case, keeps the whole gesture on
        // this button; a release outside the button still arrives as ACTION_UP and opens
        // MemberFragment.
        return true;
    }
}
