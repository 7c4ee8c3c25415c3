/*
 * Dialog button listener that calls the fragment's cancelScan whichever button it is attached to,
 * ignoring both the dialog and the button index.
 */
package com.cyladex.biodybalance.fragments;

import android.content.DialogInterface;

final class CancelScanListener implements DialogInterface.OnClickListener {
        final MeasureFragment fragment;

        CancelScanListener(MeasureFragment fragment) {
                this.fragment = fragment;
        }
        @Override
        public final void onClick(final DialogInterface dialog,
                        final int which) {
                fragment.cancelScan();
        }
}
