/*
 * Opens FragmentPasswordForgotten through an Intent when the forgot-password link is clicked,
 * using the LoginActivity as the Intent's context.
 */
package com.cyladex.biodybalance;

import android.content.Intent;
import android.view.View;

import com.cyladex.biodybalance.fragments.FragmentPasswordForgotten;

final class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	ForgotPasswordClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}	
	
	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, FragmentPasswordForgotten.class));
	}	
}
