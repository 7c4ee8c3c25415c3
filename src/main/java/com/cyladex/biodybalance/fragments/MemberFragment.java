package com.cyladex.biodybalance.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The member measures themself: only the weight is asked, then the scale is read as for a guest
 * and the measure is sent for the signed-in account.
 */
public final class MemberFragment extends MeasureFragment {

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		View view = super.a(inflater, container);
		heightLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	final void goToNextStep() {
		try {
			weight = Float.parseFloat(weightField.getText().toString());
		} catch (NumberFormatException e) {
			showMissingValue();
			return;
		}
		sessionManager.setWeight(weight);
		weightLayout.setVisibility(View.GONE);
		continueButton.setVisibility(View.GONE);
		showConnectStep();
	}

	@Override
	final void showResults() {
		new SendMeasureTask(this).execute();
	}
}
