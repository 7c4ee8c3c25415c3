/*
 * Receives the year, zero-based month and day picked in DatePickerFragment's dialog.
 */
package com.cyladex.biodybalance.utils;

public interface DateSetCallback {
	public void onDateSet(int year, int month, int day);

}
