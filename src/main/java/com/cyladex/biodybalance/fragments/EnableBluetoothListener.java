/*
 * Dialog listener that calls MeasureFragment.resetBluetooth for the fragment and then asks the
 * system to turn Bluetooth on, with the answer returned under request code 2.
 */
package com.cyladex.biodybalance.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

/* Gérer le click OK pour activé le bluetooth */
final class EnableBluetoothListener implements DialogInterface.OnClickListener {
        final MeasureFragment fragment;

        EnableBluetoothListener(MeasureFragment fragment) {
                this.fragment = fragment;
        }
        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
                MeasureFragment.resetBluetooth(fragment);
                final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The system shows its own enable prompt, and the user's answer comes back to the
                // fragment as an activity result.
                fragment.startActivityForResult(enableBtIntent, 2);
        }
}
