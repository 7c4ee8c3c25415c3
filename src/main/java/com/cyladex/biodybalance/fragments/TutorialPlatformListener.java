/*
 * Dialog item listener that opens the tutorial video for the platform picked in
 * TutorialTouchListener's list, reading the URL from the help fragment at click time.
 */
package com.cyladex.biodybalance.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class TutorialPlatformListener implements DialogInterface.OnClickListener {
 
                /**
                 * Gives access to the HelpFragment that holds the video URLs.
                 */
                final TutorialTouchListener parent;

                TutorialPlatformListener(TutorialTouchListener parent) {
                        this.parent = parent;
                }
                @Override
                public final void onClick(final DialogInterface dialog, final int index) {

                        // The index follows the items array {"Mac", "PC"}: 0 opens videoMacUrl, 1
                        // opens videoPcUrl, and any other index does nothing.
                        switch (index) {
                        case 0:
                                // Each URL is null when no help item had the matching title, and
                                // then no video opens; the PC title is "Tutoriel Video PC".
                                if (parent.fragment.videoMacUrl != null) {
                                        Intent intentMac = new Intent(Intent.ACTION_VIEW, Uri.parse(parent.fragment.videoMacUrl));
                                        parent.fragment.startActivity(intentMac);
                                }
                                break;
                        case 1:

                                // videoPcUrl is read when the item is clicked, so it reflects
                                // whatever onCreateView last stored.
                                if (parent.fragment.videoPcUrl != null) {
                                        Intent intentPc = new Intent(Intent.ACTION_VIEW, Uri.parse(parent.fragment.videoPcUrl));
                                        parent.fragment.startActivity(intentPc);
                                }
                                break;
                        }

                }
        }
