/*
 * Shared touch handling for the help fragment's link views. A press tints the view's background. A
 * release starts an ACTION_VIEW intent for url() from the fragment. A release or a cancel clears
 * the tint.
 */
package com.cyladex.biodybalance.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens a help link in a viewer on release and shows a dark tint while pressed, as
 * LegalLinkTouchListener does; each subclass names its link.
 */
abstract class HelpLinkTouchListener implements View.OnTouchListener {
        final HelpFragment fragment;

        HelpLinkTouchListener(HelpFragment fragment) {
                this.fragment = fragment;
        }

        /** Read at release time; null when no help item had the link's title, and then no link opens. */
        abstract String url();

        @Override
        public final boolean onTouch(final View p1, final MotionEvent event) {
                switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                        ((TextView) p1).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        p1.invalidate();
                        break;
                case MotionEvent.ACTION_UP:
                        // url() is called again to build the intent; the subclasses return a
                        // field, so both calls agree.
                        if (url() != null) {
                                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url())));
                        }
                // No break: after the link opens, this falls through to clear the pressed tint.
                case MotionEvent.ACTION_CANCEL:
                        // The view is cast to TextView here and on press, so the listener must be
                        // set on one; any other view type throws.
                        TextView view = (TextView) p1;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                }
                // Returning true for every event keeps the gesture, so the release arrives after
                // the press.
                return true;
        }
}
