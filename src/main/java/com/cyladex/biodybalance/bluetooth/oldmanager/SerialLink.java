/*
 * Runs on its own thread. It first makes a blocking connect. It then reads up to 1024 bytes at a
 * time and passes each chunk on as text, until the stream ends or fails. Every report names this
 * link, so the service can ignore it once the link is replaced.
 */
package com.cyladex.biodybalance.bluetooth.oldmanager;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

/**
 * Connects the socket, then reads from it until it closes, handing all to the service.
 */
final class SerialLink extends Thread {
	final BluetoothSerialService service;
	private final BluetoothSocket socket;
	private final String deviceName;

	SerialLink(BluetoothSerialService service, BluetoothSocket socket, String deviceName) {
		this.service = service;
		this.socket = socket;
		this.deviceName = deviceName;
	}

	@Override
	public void run() {
		try {
			socket.connect();
		} catch (IOException e) {
			cancel();
			service.connectionFailed(this);
			return;
		}
		service.connected(this, deviceName);

		byte[] buffer = new byte[1024];
		try {
			InputStream in = socket.getInputStream();
			int count;
			// Loops while read returns bytes, and -1 at the end of the stream stops it; a read of
			// 7 bytes passes exactly those 7 as text.
			while ((count = in.read(buffer)) > 0) {
				service.read(this, new String(buffer, 0, count));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after an end or a failure alike, including the failure that cancel causes.
		service.connectionLost(this);
	}

	void write(byte[] bytes) {
		try {
			socket.getOutputStream().write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void cancel() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
