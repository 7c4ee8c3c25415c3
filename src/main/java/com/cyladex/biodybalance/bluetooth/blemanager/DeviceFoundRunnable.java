/*
 * Keeps foundDevices and the adapter's rows in step. Both grow together, and in the shown code
 * only here, so row n always shows device n. DeviceScanActivity.onItemClick relies on this.
 */
package com.cyladex.biodybalance.bluetooth.blemanager;

import android.bluetooth.BluetoothDevice;

/**
 * Adds a device found by the scan to the list, on the screen's thread, unless it is already there.
 */
final class DeviceFoundRunnable implements Runnable {
	final DeviceScanActivity activity;
	private final BluetoothDevice device;

	DeviceFoundRunnable(DeviceScanActivity activity, BluetoothDevice device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public void run() {
		// A scan may report the same device more than once; contains compares with equals, so
		// repeats add nothing.
		if (!activity.foundDevices.contains(device)) {
			activity.foundDevices.add(device);
			activity.rows.add(device.getName() + "\n" + device.getAddress());
		}
	}
}
