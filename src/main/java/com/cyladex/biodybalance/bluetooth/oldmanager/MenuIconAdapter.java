/*
 * Shows each Integer item as a drawable resource in an ImageView, reusing the recycled row view
 * when the list passes one.
 */
package com.cyladex.biodybalance.bluetooth.oldmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The side menu's rows: one icon a row.
 */
public final class MenuIconAdapter extends ArrayAdapter<Integer> {

	public MenuIconAdapter(Context context, ArrayList<Integer> icons) {
		// Resource 0 because getView builds its own rows and never inflates a layout.
		super(context, 0, icons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView icon = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		// Lets the image's bounds follow the drawable's aspect ratio.
		icon.setAdjustViewBounds(true);
		icon.setImageResource(getItem(position));
		return icon;
	}
}
