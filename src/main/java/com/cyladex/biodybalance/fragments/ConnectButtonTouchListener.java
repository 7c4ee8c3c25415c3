/*
 * Touch listener for the connect button: a press tints it, and a release resets the fragment's
 * connect state and, when Bluetooth is ready, starts connecting. Devices without Bluetooth LE use
 * the classic serial service: when idle, DeviceListActivity opens for a result with request code
 * 1, and when connected, the shared bluetoothService is stopped and started again. Devices with LE
 * open DeviceScanActivity instead, and both release and cancel clear the tint.
 */
package com.cyladex.biodybalance.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cyladex.biodybalance.bluetooth.blemanager.DeviceScanActivity;
import com.cyladex.biodybalance.bluetooth.oldmanager.BluetoothSerialService;
import com.cyladex.biodybalance.bluetooth.oldmanager.DeviceListActivity;
import com.cyladex.biodybalance.utils.MySuperScaler;

final class ConnectButtonTouchListener implements View.OnTouchListener {
    final MeasureFragment fragment;

    ConnectButtonTouchListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View p1, final MotionEvent event) {

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
                ((Button) p1).getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                p1.invalidate();
                break;
        case MotionEvent.ACTION_UP:

                // Connect state is reset on every release, even when bluetoothReady is false and nothing
                // else happens.
                fragment.resetConnectState();
                if (fragment.bluetoothReady) {
                    ((MySuperScaler) fragment.getActivity()).onConnectRequested();

                    // hasSystemFeature reports whether the device supports Bluetooth LE, not
                    // whether Bluetooth is turned on.
                    if (!fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        // classic Bluetooth: pick a device when idle, restart the service in state 3
                        if (MeasureFragment.getConnectionState() == BluetoothSerialService.STATE_NONE) {

                            if (MeasureFragment.getConnectionState() == BluetoothSerialService.STATE_NONE) {
                                Intent serverIntent = new Intent(fragment.getActivity(), DeviceListActivity.class);
                                fragment.startActivityForResult(serverIntent, 1);
                            }
                        } else if (MeasureFragment.getConnectionState() == BluetoothSerialService.STATE_CONNECTED) {
                            // When connected, a stop followed by a start restarts the shared
                            // service instead of opening a picker; other states, such as
                            // connecting, do nothing on this path.
                            MeasureFragment.bluetoothService.stop();
                            MeasureFragment.bluetoothService.start();
                          
                        }
                    } else {

                        
                        Intent serverIntent = new Intent(fragment.getActivity(), DeviceScanActivity.class);
                        // Unlike the classic path, the scan activity starts without a result and
                        // without any check of the connection state.
                        fragment.startActivity(serverIntent);
                    }
                }

        // ACTION_UP falls through to here after any connect work, so the tint is cleared on both
        // release and cancel.
        case MotionEvent.ACTION_CANCEL:
                Button button = (Button) p1;
                button.getBackground().clearColorFilter();
                button.invalidate();

                break;
        }
        return true;
    }
}
