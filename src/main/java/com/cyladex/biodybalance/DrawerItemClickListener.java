/*
 * Forwards each tap on a drawer row to the activity's onMenuItemSelected with the row's position;
 * the tapped view and the row id are not used.
 */
package com.cyladex.biodybalance;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	DrawerItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onMenuItemSelected(position);
	}
}
