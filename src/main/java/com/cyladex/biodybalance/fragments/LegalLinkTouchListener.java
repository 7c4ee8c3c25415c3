/*
 * Touch listener for the legal-notice button: a press tints it, and a release opens the fragment's
 * legalUrl in a viewer through ACTION_VIEW when that URL has been set. The tint is cleared on both
 * release and cancel.
 */
package com.cyladex.biodybalance.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class LegalLinkTouchListener implements View.OnTouchListener {
        final HelpFragment fragment;
       
        LegalLinkTouchListener(HelpFragment fragment) {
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
                        // legalUrl is read at release time and is null when no help item was
                        // titled "Mentions Légales"; then no link opens.
                        if (fragment.legalUrl != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.legalUrl));
                                fragment.startActivity(intent);
                        }
                // With no break above, a release arrives here too, so the tint is removed whether
                // or not the link opened.
                case MotionEvent.ACTION_CANCEL:
                        TextView view = (TextView) p1;
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;



                }

                // Consuming every event keeps the button's default touch and click handling from
                // running.
                return true;
        }
}
