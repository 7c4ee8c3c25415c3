/*
 * Turns each discovery broadcast into a row of the list's adapter in the name, newline, address
 * form. A row whose exact text is already there is skipped, such as a paired device listed at
 * start or a device found twice.
 */
package com.cyladex.biodybalance.bluetooth.oldmanager;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Adds each device found by the discovery to the list, unless it is already there.
 */
final class DeviceFoundReceiver extends BroadcastReceiver {
	final DeviceListActivity activity;

	DeviceFoundReceiver(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		String row = device.getName() + "\n" + device.getAddress();
		if (activity.devices.getPosition(row) < 0) {
			activity.devices.add(row);
		}
	}
}
