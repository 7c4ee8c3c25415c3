/*
 * Drives one GATT connection. connect marks the state connecting and opens the link. The callbacks
 * then discover the serial service, turn on its notifications and only then mark the link
 * connected. Every notified value goes to the listener as text. A disconnect, whatever its cause,
 * closes the GATT and reports state 0.
 */
package com.cyladex.biodybalance.bluetooth.blemanager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

/**
 * Link to an LE scale over GATT: its serial service carries the commands written to it and the
 * text it notifies.
 */
public final class BleManager extends BluetoothGattCallback {

	public static final UUID SERIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID SERIAL_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/** The descriptor that turns the characteristic's notifications on. */
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final Context context;
	private final BleListener listener;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	/**
	 * The last value passed to setState, 0, 2 or 3; isConnected reads it.
	 */
	private int state;

	public BleManager(Context context, BleListener listener) {
		this.context = context;
		this.listener = listener;
	}

	private void setState(int newState) {
		state = newState;
		listener.onStateChanged(newState);
	}

	public void connect(BluetoothDevice device) {
		// State 2 is reported before connectGatt, so the listener hears "connecting" before any
		// callback can report a later state; false asks for a direct connection.
		setState(2);
		gatt = device.connectGatt(context, false, this);
	}

	public boolean isConnected() {
		return state == 3;
	}

	/**
	 * Needs a finished service discovery, since characteristic is only set there; state 3 comes
	 * after it, so callers check isConnected first, as MeasureFragment.updateStatus does.
	 */
	public void write(String command) {
		characteristic.setValue(command);
		gatt.writeCharacteristic(characteristic);
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			// The state stays 2 here and becomes 3 only once discovery has set up the
			// characteristic.
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// Closing releases this GATT client, and a later connect makes a new one; intermediate
			// states such as connecting are ignored.
			gatt.close();
			setState(0);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		BluetoothGattService service = gatt.getService(SERIAL_SERVICE);
		// A device without the serial service is dropped; the disconnect callback then closes the
		// GATT and reports 0.
		if (service == null) {
			gatt.disconnect();
			return;
		}
		characteristic = service.getCharacteristic(SERIAL_CHARACTERISTIC);
		// Enabling notification locally is not enough on its own: the descriptor write below asks
		// the device to send them.
		gatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
		if (config != null) {
			config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(config);
		}
		listener.onDeviceName(gatt.getDevice().getName());
		// Reported after the name, so a listener has the name before the link counts as connected.
		setState(3);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic changed) {
		// The value's bytes are decoded with the platform's default charset, one text per
		// notification.
		listener.onTextReceived(new String(changed.getValue()));
	}
}
