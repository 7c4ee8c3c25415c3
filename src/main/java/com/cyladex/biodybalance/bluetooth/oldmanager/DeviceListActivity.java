/*
 * Fills a list with the paired devices at once and with discovered ones as DeviceFoundReceiver
 * gets them. onCreate registers the receiver before starting discovery, and onDestroy undoes both.
 * A tap cuts the address from the end of the row and returns it as the result.
 */
package com.cyladex.biodybalance.bluetooth.oldmanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyladex.biodybalance.utils.MySuperScaler;

/**
 * Lists the paired devices, then those found nearby. The picked device's address is the result,
 * under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends MySuperScaler implements AdapterView.OnItemClickListener {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	/** Each row is the name, a new line, then the 17 characters of the address. */
	ArrayAdapter<String> devices;
	private BluetoothAdapter bluetoothAdapter;
	private final DeviceFoundReceiver receiver = new DeviceFoundReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so leaving without a pick returns a cancelled result, which
		// MeasureFragment.onActivityResult ignores.
		setResult(RESULT_CANCELED);

		devices = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = new ListView(this);
		list.setAdapter(devices);
		list.setOnItemClickListener(this);
		setContentView(list);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			devices.add(device.getName() + "\n" + device.getAddress());
		}

		registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		bluetoothAdapter.startDiscovery();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stops discovery before returning the result, so it does not keep running after a pick.
		bluetoothAdapter.cancelDiscovery();
		String row = devices.getItem(position);
		// A row of a name, a newline and a 17-character address yields just the address; a null
		// name, written as "null", changes nothing.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, row.substring(row.length() - 17)));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(receiver);
	}
}
