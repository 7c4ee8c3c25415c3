/*
 * Owns at most one SerialLink thread and the state it reports. Every call from a link passes the
 * link itself, and a call is acted on only while that link is the current one. A thread whose
 * socket was closed by a later connect, start or stop therefore cannot post stale text or states.
 */
package com.cyladex.biodybalance.bluetooth.oldmanager;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

/**
 * Classic Bluetooth link to the scale over the serial port profile. It posts to the handler the
 * state (4, in arg1), the text read (5), the device's name (7) and a failed connection (8).
 */
public final class BluetoothSerialService {

	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private final Handler handler;
	private SerialLink link;
	/**
	 * Only connected sets STATE_CONNECTED, and every path that clears link also leaves that state,
	 * so STATE_CONNECTED implies a non-null link.
	 */
	private int state = STATE_NONE;

	public BluetoothSerialService(Handler handler) {
		this.handler = handler;
	}

	public synchronized int getState() {
		return state;
	}

	private void setState(int newState) {
		state = newState;
		handler.obtainMessage(4, newState, -1).sendToTarget();
	}

	private void closeLink() {
		if (link != null) {
			// Closing the socket makes the thread's pending connect or read fail; its later report
			// is ignored because link no longer points to it.
			link.cancel();
			link = null;
		}
	}

	/** Drops any link and waits for a new one. */
	public synchronized void start() {
		closeLink();
		setState(STATE_LISTEN);
	}

	public synchronized void stop() {
		closeLink();
		setState(STATE_NONE);
	}

	public synchronized void connect(BluetoothDevice device) {
		closeLink();
		try {
			link = new SerialLink(this, device.createRfcommSocketToServiceRecord(SERIAL_PORT), device.getName());
		} catch (IOException e) {
			// link is null after closeLink, so passing null matches it: message 8 is posted and
			// the state drops to none.
			connectionFailed(null);
			return;
		}
		// Set before the thread starts; connected is synchronized too, so it waits for this method
		// to return and CONNECTED always follows CONNECTING.
		setState(STATE_CONNECTING);
		link.start();
	}

	/** Sends a command to the connected device. */
	public void write(String command) {
		SerialLink current;
		synchronized (this) {
			if (state != STATE_CONNECTED) {
				return;
			}
			// The write happens outside the lock, so a slow socket write does not block the link
			// thread's read and state calls.
			current = link;
		}
		current.write(command.getBytes());
	}

	synchronized void connected(SerialLink connectedLink, String deviceName) {
		if (connectedLink != link) {
			return;
		}
		// The name goes out before state 3, so the handler already has it when it sees the link
		// connected.
		Message msg = handler.obtainMessage(7);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", deviceName);
		msg.setData(bundle);
		handler.sendMessage(msg);
		setState(STATE_CONNECTED);
	}

	synchronized void read(SerialLink readingLink, String text) {
		if (readingLink == link) {
			handler.obtainMessage(5, text).sendToTarget();
		}
	}

	/** The state goes back to none without a state message, so the failure stays on screen. */
	synchronized void connectionFailed(SerialLink failedLink) {
		if (failedLink == link) {
			link = null;
			state = STATE_NONE;
			handler.obtainMessage(8).sendToTarget();
		}
	}

	synchronized void connectionLost(SerialLink lostLink) {
		if (lostLink == link) {
			link = null;
			setState(STATE_NONE);
		}
	}
}
