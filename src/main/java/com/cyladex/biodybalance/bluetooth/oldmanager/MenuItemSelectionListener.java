/*
 * Callback that receives the position of a picked menu row.
 */
package com.cyladex.biodybalance.bluetooth.oldmanager;

public interface MenuItemSelectionListener {
	void onMenuItemSelected(int position);
}
