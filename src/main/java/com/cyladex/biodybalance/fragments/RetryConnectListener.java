/*
 * Click listener that reconnects the shared bluetoothService to the device at the fragment's saved
 * deviceAddress.
 */
package com.cyladex.biodybalance.fragments;

import android.bluetooth.BluetoothDevice;
import android.view.View;

final class RetryConnectListener implements View.OnClickListener {
        final BluetoothHandler handler;

        
        RetryConnectListener(BluetoothHandler handler) {
                this.handler = handler;
               
        }
        
 
        @Override
        public final void onClick(final View view) {
                // deviceAddress must hold a valid Bluetooth address, because getRemoteDevice
                // rejects a malformed one with IllegalArgumentException.
                BluetoothDevice device = handler.fragment.bluetoothAdapter.getRemoteDevice(handler.fragment.deviceAddress);
                MeasureFragment.bluetoothService.connect(device);
        }
}
