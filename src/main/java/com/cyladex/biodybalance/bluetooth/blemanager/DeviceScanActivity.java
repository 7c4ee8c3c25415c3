/*
 * Shows a plain list and starts an LE scan. Each result is handed to the UI thread through
 * DeviceFoundRunnable. A tap stops the scan, connects to the picked device and finishes. The new
 * BleManager is stored in the session so the measure screen can reach it after this screen closes.
 * It reports to the listener the measure screen left in the session.
 */
package com.cyladex.biodybalance.bluetooth.blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyladex.biodybalance.utils.MySuperScaler;

import java.util.ArrayList;

/**
 * Scans for LE devices and lists them; a tap connects to the device through a BleManager, which
 * the session keeps, and closes the screen.
 */
public class DeviceScanActivity extends MySuperScaler implements AdapterView.OnItemClickListener,
		BluetoothAdapter.LeScanCallback {

	final ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
	ArrayAdapter<String> rows;
	private BluetoothAdapter bluetoothAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(rows);
		list.setOnItemClickListener(this);
		setContentView(list);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothAdapter.startLeScan(this);
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		runOnUiThread(new DeviceFoundRunnable(this, device));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		bluetoothAdapter.stopLeScan(this);
		// The application context outlives this activity, which finishes right after;
		// sessionManager comes from MySuperScaler.
		BleManager bleManager = new BleManager(getApplicationContext(), sessionManager.getBleListener());
		sessionManager.setBleManager(bleManager);
		bleManager.connect(foundDevices.get(position));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the scan also when the screen closes without a pick.
		bluetoothAdapter.stopLeScan(this);
	}
}
