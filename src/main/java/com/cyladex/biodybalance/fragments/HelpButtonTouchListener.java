/*
 * Gives the help button a pressed tint while touched and, on release, asks the hosting
 * MainActivity to swap in a new HelpFragment. Down applies a colour filter to the button's
 * background, up and cancel remove it, and returning true keeps the view receiving the rest of the
 * gesture.
 */
package com.cyladex.biodybalance.fragments;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyladex.biodybalance.MainActivity;

/*******************************************
 * Button touch listener for help button
 **/
final class HelpButtonTouchListener implements View.OnTouchListener{

    final InviteMemberFragment fragment;

    HelpButtonTouchListener(InviteMemberFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_UP opens HelpFragment and falls through into ACTION_CANCEL, which clears the tint.
        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                // invalidate() forces a redraw so the filter change shows at once.
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:

                ((MainActivity) fragment.getActivity()).replaceFragment(new HelpFragment());
            case MotionEvent.ACTION_CANCEL:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        return true;
    }

}
