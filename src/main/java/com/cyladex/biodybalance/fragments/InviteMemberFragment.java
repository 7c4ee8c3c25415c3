/*
 * Native screen offering three choices, invite, member and help, each opening another fragment
 * through its touch listener. onCreateView inflates and optionally scales the layout, retitles the
 * activity's shared title bar, sizes the invite and member labels from the screen width, and wires
 * up the listeners; onDestroyView hides the keyboard using the container saved at creation.
 */
package com.cyladex.biodybalance.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.utils.MySuperScaler;

public final class InviteMemberFragment  extends Fragment {

    private Button inviteButton;
    private Button memberButton;
    private Button helpButton;
    /**
     * Fetched in onCreateView and used in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    InputMethodManager inputMethodManager;
    ViewGroup container;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.choix_invite_membre, container, false);

        // Dynamic size
        if (!MySuperScaler.scalingDisabled) {
            MySuperScaler.scaleView(rootView, MySuperScaler.scaleFactor);
        }

        // The title view is outside rootView, so it is looked up through getActivity() rather than the
        // inflated layout.
        TextView txt = (TextView) getActivity().findViewById(R.id.title);
        txt.setText("Synchronisation");

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Kept so onDestroyView() can hide the keyboard with this container's window token.
        this.container = container;

        inviteButton = (Button) rootView.findViewById(R.id.invite);
        memberButton = (Button) rootView.findViewById(R.id.membre);
        helpButton  = (Button) rootView.findViewById(R.id.aide);


        // Text size in pixels tracks screen width: a 1080-pixel-wide screen gives 1080 / 18 = 60
        // px. The help button keeps its layout size.
        int textFontSize = MySuperScaler.screenWidth / 18;

        inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize );
        memberButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize);

        // Set touch listeners
        inviteButton.setOnTouchListener(new InviteButtonTouchListener(this));
        memberButton.setOnTouchListener(new MemberButtonTouchListener(this));
        helpButton.setOnTouchListener(new HelpButtonTouchListener(this));

        return rootView;

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Hides any open soft keyboard whenever onDestroyView() runs.
        inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);
    }

}
