/*
 * Each call posts a message instead of touching the fragment directly, so the handler does the
 * work on its own thread, whatever thread the GATT callback runs on.
 */
package com.cyladex.biodybalance.fragments;

import android.os.Bundle;
import android.os.Message;

import com.cyladex.biodybalance.bluetooth.blemanager.BleListener;

/**
 * Posts what the LE scale tells to the fragment's handler, as the classic service does: 4 a state
 * (0 when the link drops, which brings back the connect button), 5 the text read, 7 the device's name.
 */
final class ScaleBleListener implements BleListener {
	final MeasureFragment fragment;

	ScaleBleListener(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(int state) {
		fragment.handler.obtainMessage(4, state, -1).sendToTarget();
	}

	@Override
	public void onDeviceName(String name) {
		Message msg = fragment.handler.obtainMessage(7);
		Bundle bundle = new Bundle();
		// The same key that BluetoothSerialService.connected uses, so the handler reads the name
		// either way.
		bundle.putString("device_name", name);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void onTextReceived(String text) {
		fragment.handler.obtainMessage(5, text).sendToTarget();
	}
}
