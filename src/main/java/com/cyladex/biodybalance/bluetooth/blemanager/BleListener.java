/*
 * Callbacks through which a BleManager reports its link's state, its device's name and each text
 * it receives.
 */
package com.cyladex.biodybalance.bluetooth.blemanager;

/**
 * What a BleManager tells the measurement screen.
 */
public interface BleListener {
	/** 0 disconnected, 2 connecting, 3 connected and subscribed. */
	void onStateChanged(int state);

	void onDeviceName(String name);

	void onTextReceived(String text);
}
