/*
 * Shows the email form and gives the reset button a ResetButtonTouchListener built with this
 * activity, which can reach its package-visible fields. readResult pulls the outcome out of a
 * server reply.
 */
package com.cyladex.biodybalance.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.utils.MySuperScaler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen asking for the account's email, to which the server sends a new password.
 */
public class FragmentPasswordForgotten extends MySuperScaler {

	public ProgressDialog progressDialog;
	boolean connectionAvailable;
	String email;
	EditText emailField;

	/**
	 * Reads the outcome from the server's reply: "true" on success.
	 */
	static String readResult(String reply) {
		try {
			// getString also turns a non-string value into text, so {"result":true} gives "true";
			// a missing key or a malformed reply throws and ends in null.
			return new JSONObject(reply).getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_forgotten);

		emailField = (EditText) findViewById(R.id.forgotten_mail);

		Button resetButton = (Button) findViewById(R.id.reset_password);
		resetButton.setOnTouchListener(new ResetButtonTouchListener(this));
	}
}
