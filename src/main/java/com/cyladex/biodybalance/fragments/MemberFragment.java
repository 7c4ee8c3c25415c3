/*
 * Reuses the guest screen with a single step. goToNextStep only checks the weight, stores it in
 * the session and moves straight to the connect step. SendMeasureTask reads that stored weight.
 * showResults sends the measure instead of starting ExtractDataTask.
 */
package com.cyladex.biodybalance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The member measures themself: only the weight is asked, then the scale is read as for a guest
 * and the measure is sent for the signed-in account.
 */
public final class MemberFragment extends MeasureFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Hidden because only the weight is asked here.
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
