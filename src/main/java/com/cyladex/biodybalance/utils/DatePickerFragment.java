/*
 * Shows a date picker limited to dates between 100 and 18 years before today, and passes the
 * chosen date to the DateSetCallback held by SessionManager. onAttach fetches that callback,
 * onCreateDialog reads the start day, month and year from the fragment arguments, and onDateSet
 * forwards the user's choice.
 */
package com.cyladex.biodybalance.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.cyladex.biodybalance.SessionManager;

import java.util.Calendar;

/**
 * DatePicker Dialog
 */
public final class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	DateSetCallback callback;
	boolean isFirst;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		SessionManager sessionManager = SessionManager.getInstance(activity);
		// Fetched on attach, before the dialog exists, so onDateSet can forward the date; a null
		// callback would make onDateSet throw.
		callback = sessionManager.getCallback();

	}

	/**
	 * Create Date Picker Dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = getArguments();
		int day = args.getInt("day");
		int month = args.getInt("month");
		int year = args.getInt("year");
		isFirst = args.getBoolean("isFirst");

		int startYear = year;
		if (isFirst) {
			// When isFirst is set, the picker opens 30 years before the passed year instead of at
			// it; month and day are used as given.
			startYear = year - 30;
		}
		
		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this,
				startYear, month, day);

		Calendar today = Calendar.getInstance();
		int currentYear = today.get(Calendar.YEAR);
		// Month is zero-based, as Calendar.MONTH is, which matches what DatePickerDialog expects.
		int currentMonth = today.get(Calendar.MONTH);
		int currentDay = today.get(Calendar.DAY_OF_MONTH);
		
		// Allowed range: between 100 and 18 years ago
		Calendar minDate = Calendar.getInstance();
		minDate.set(currentYear - 100, currentMonth, currentDay);
		
		
		Calendar maxDate = Calendar.getInstance();
		maxDate.set(currentYear - 18, currentMonth, currentDay);
		
		dateDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
		dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
		
		
		return dateDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		isFirst = true;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		callback.onDateSet(year, month, day);
	}

}
