/*
 * Touch listener for the tutorial button: a press tints it, and a release opens a list dialog
 * offering Mac or PC videos, which TutorialPlatformListener handles. Both release and cancel clear
 * the tint.
 */
package com.cyladex.biodybalance.fragments;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class TutorialTouchListener implements View.OnTouchListener {
        final HelpFragment fragment;

        TutorialTouchListener(HelpFragment fragment) {
                this.fragment = fragment;
        }
        
        @Override
        public final boolean onTouch(final View p1, final MotionEvent event) {
                switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                        ((TextView) p1).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        p1.invalidate();
                        break;
                case MotionEvent.ACTION_UP:

                        // get the list
                        String[] items = {"Mac", "PC"};

                        // dialog window
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
                        dialogBuilder.setTitle("Tutoriel video pour :");

                        // The item listener is given this object so it can reach fragment and the
                        // video URLs stored there.
                        dialogBuilder.setItems(items, new TutorialPlatformListener(this));

                        // create the alert dialog
                        AlertDialog alert = dialogBuilder.create();
                        // show returns at once; the video opens later, when an item is picked, not
                        // during this touch.
                        alert.show();
                        
                // ACTION_UP falls through to here after showing the dialog, so the tint is cleared
                // on release as well as on cancel.
                case MotionEvent.ACTION_CANCEL:
                        TextView view = (TextView) p1;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;



                }

                // Every event is consumed, so the button's own click handling never runs.
                return true;
        }
}
