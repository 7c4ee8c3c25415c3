/*
 * Builds the picker's arguments from the fragment's birth date fields and shows the picker. A
 * birth year of 0 means no date was ever set, since only onDateSet writes it, and then today is
 * used.
 */
package com.cyladex.biodybalance.fragments;

import android.os.Bundle;
import android.view.View;

import com.cyladex.biodybalance.utils.DatePickerFragment;

import java.util.Calendar;

/**
 * Opens the date picker on the birth date picked so far, or, on a first pick, on today.
 */
final class BirthDateClickListener implements View.OnClickListener {
	final MeasureFragment fragment;

	BirthDateClickListener(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Calendar today = Calendar.getInstance();
		boolean isFirst = fragment.birthYear == 0;
		Bundle args = new Bundle();
		args.putInt("day", isFirst ? today.get(Calendar.DAY_OF_MONTH) : fragment.birthDay);
		// The picker takes Calendar's 0-based month while birthMonth runs 1 to 12, so a stored
		// birthMonth of 1 opens the picker on month 0.
		args.putInt("month", isFirst ? today.get(Calendar.MONTH) : fragment.birthMonth - 1);
		args.putInt("year", isFirst ? today.get(Calendar.YEAR) : fragment.birthYear);
		args.putBoolean("isFirst", isFirst);

		DatePickerFragment picker = new DatePickerFragment();
		picker.setArguments(args);
		picker.show(fragment.getFragmentManager(), "date");
	}
}
