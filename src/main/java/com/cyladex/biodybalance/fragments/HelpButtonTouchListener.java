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
        // 0 is ACTION_DOWN (tint) and 1 is ACTION_UP (open HelpFragment). Case 1 falls through
        // into 3, ACTION_CANCEL, which clears the tint.
        switch (event.getAction()) {


            case 0:
                ((Button) view).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
                break;
            case 1:

                ((MainActivity) fragment.getActivity()).replaceFragment(new HelpFragment());
            case 3:
                Button button = (Button) view;
                button.getBackground().clearColorFilter();
                view.invalidate();
                break;
        }
        // Returning true keeps this listener receiving the ACTION_UP or ACTION_CANCEL that follows
        // ACTION_DOWN.
        return true;
    }

}
