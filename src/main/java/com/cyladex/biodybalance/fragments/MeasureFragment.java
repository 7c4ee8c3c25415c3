/*
 * Runs the guest measure as a step counter over one inflated layout: each goToNextStep that passes
 * hides one group of views and shows the next, and the last step shows the connect button. Two
 * scale links post to this fragment's handler: the static classic service made by resetBluetooth,
 * and an LE BleManager that reports through the listener set in onCreateView. updateStatus picks
 * between the two. onActivityResult handles the device list's address and Bluetooth being turned
 * on. MemberFragment reuses all of this with one step.
 */
package com.cyladex.biodybalance.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.SessionManager;
import com.cyladex.biodybalance.bluetooth.blemanager.BleManager;
import com.cyladex.biodybalance.bluetooth.oldmanager.BluetoothSerialService;
import com.cyladex.biodybalance.bluetooth.oldmanager.DeviceListActivity;
import com.cyladex.biodybalance.utils.DateSetCallback;
import com.cyladex.biodybalance.utils.MySuperScaler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures a guest: a form in steps (weight and height, birth date and email, gender, activity
 * level and consent), then the scale's reading, sent with the form to the server.
 */
public class MeasureFragment extends Fragment implements DateSetCallback {

	/**
	 * Static, so it outlives this fragment and is shared with later ones; resetBluetooth replaces
	 * it for each new measure.
	 */
	static BluetoothSerialService bluetoothService;
	/** Shown while no device is connected. */
	static View connectButton;

	View weightLayout;
	View heightLayout;
	View birthDateLayout;
	View emailLayout;
	View levelLayout;
	View consentLayout;
	View genderLayout;
	Button checkbox;
	Button femaleButton;
	Button maleButton;
	ImageView statusView;
	ImageView spinnerView;
	Button retryButton;
	Button helpButton;
	TextView titleView;
	EditText weightField;
	private EditText heightField;
	private EditText emailField;
	private Button birthDateButton;
	Button continueButton;
	private Button proceedButton;
	private Button confirmButton;
	/**
	 * 0 is weight and height, 1 is birth date and email, 2 is gender and consent; it advances only
	 * when a step's values pass.
	 */
	private int step;

	float weight;
	int birthDay;
	/** 1 to 12. */
	int birthMonth;
	int birthYear;
	/** In cm. */
	int height;
	/** From 1. */
	int activityLevel;
	String email;
	String measureType = "invite";
	/**
	 * Stays 0, the char default, until set; step 2 treats 0 as no choice.
	 */
	char gender;
	char cupSize = '0';
	boolean checkboxChecked;
	boolean bluetoothReady;
	StringBuilder receiveBuffer = new StringBuilder();
	String receivedData;
	boolean waitingForReply;
	String deviceName;
	String deviceAddress;
	BluetoothAdapter bluetoothAdapter;
	SessionManager sessionManager;
	ProgressDialog progressDialog;
	/**
	 * Created with the fragment; the classic service and ScaleBleListener both post to it in the
	 * same message form.
	 */
	final Handler handler = new BluetoothHandler(this);

	static int getConnectionState() {
		// Reports none before any service exists, for example before the connect step.
		return bluetoothService == null ? BluetoothSerialService.STATE_NONE : bluetoothService.getState();
	}

	/**
	 * Sends a command to the scale, over LE when an LE scale is connected.
	 */
	static void updateStatus(MeasureFragment fragment, String command) {
		// LE wins only when its manager reports state 3. Otherwise the classic service gets the
		// command, and it drops the command unless connected. With neither link, the command is
		// lost.
		BleManager bleManager = fragment.sessionManager.getBleManager();
		if (bleManager != null && bleManager.isConnected()) {
			bleManager.write(command);
		} else if (bluetoothService != null) {
			bluetoothService.write(command);
		}
	}

	/**
	 * Drops the link of an earlier measure; the new service talks to this fragment.
	 */
	static void resetBluetooth(MeasureFragment fragment) {
		if (bluetoothService != null) {
			// stop closes the old link and posts state none to the handler the old service was
			// given.
			bluetoothService.stop();
		}
		bluetoothService = new BluetoothSerialService(fragment.handler);
	}

	private static void setVisibility(int visibility, View... views) {
		for (View view : views) {
			view.setVisibility(visibility);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mesure, container, false);

		// Scales the inflated views by the shared factor unless scaling is turned off.
		if (!MySuperScaler.scalingDisabled) {
			MySuperScaler.scaleView(view, MySuperScaler.scaleFactor);
		}

		sessionManager = SessionManager.getInstance(getActivity());
		sessionManager.setCallback(this);
		// DeviceScanActivity reads this listener when it builds a BleManager, so an LE scale
		// picked later reports to this fragment.
		sessionManager.setBleListener(new ScaleBleListener(this));
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// The title lives in the activity's layout, not in this fragment's view.
		titleView = (TextView) getActivity().findViewById(R.id.title);
		titleView.setText("Mesure");

		weightLayout = view.findViewById(R.id.weight_layout);
		heightLayout = view.findViewById(R.id.height_layout);
		birthDateLayout = view.findViewById(R.id.age_layout);
		emailLayout = view.findViewById(R.id.hip_layout);
		genderLayout = view.findViewById(R.id.gender_layout);
		levelLayout = view.findViewById(R.id.level_layout);
		consentLayout = view.findViewById(R.id.cup_layout);
		weightField = (EditText) view.findViewById(R.id.weight_input);
		heightField = (EditText) view.findViewById(R.id.height_input);
		emailField = (EditText) view.findViewById(R.id.email_input);
		birthDateButton = (Button) view.findViewById(R.id.birth_date);
		maleButton = (Button) view.findViewById(R.id.male);
		femaleButton = (Button) view.findViewById(R.id.female);
		checkbox = (Button) view.findViewById(R.id.checkbox);
		continueButton = (Button) view.findViewById(R.id.continue_btn);
		proceedButton = (Button) view.findViewById(R.id.proceed_btn);
		confirmButton = (Button) view.findViewById(R.id.confirm_btn);
		connectButton = view.findViewById(R.id.connect_btn);
		statusView = (ImageView) view.findViewById(R.id.status);
		spinnerView = (ImageView) view.findViewById(R.id.spinner);
		retryButton = (Button) view.findViewById(R.id.retry);
		helpButton = (Button) view.findViewById(R.id.help_btn);

		continueButton.setOnTouchListener(new ContinueTouchListener(this));
		proceedButton.setOnTouchListener(new ProceedTouchListener(this));
		confirmButton.setOnTouchListener(new ConfirmTouchListener(this));
		birthDateButton.setOnClickListener(new BirthDateClickListener(this));
		maleButton.setOnClickListener(new MaleSelectListener(this));
		femaleButton.setOnClickListener(new FemaleSelectListener(this));
		checkbox.setOnClickListener(new CheckboxToggleListener(this));
		((Spinner) view.findViewById(R.id.level_spinner)).setOnItemSelectedListener(new LevelSelectionListener(this));
		connectButton.setOnTouchListener(new ConnectButtonTouchListener(this));

		return view;
	}

	/**
	 * Moves the form on by a step, unless a value of this step is missing.
	 */
	void goToNextStep() {
		switch (step) {
		case 0:
			try {
				// Both values must parse: "72.5" and "170" pass, while an empty field, "72,5" or a
				// height of "170.5" throw and keep the form on this step.
				weight = Float.parseFloat(weightField.getText().toString());
				height = Integer.parseInt(heightField.getText().toString());
			} catch (NumberFormatException e) {
				showMissingValue();
				return;
			}
			setVisibility(View.GONE, weightLayout, heightLayout, continueButton);
			setVisibility(View.VISIBLE, birthDateLayout, emailLayout, proceedButton);
			break;
		case 1:
			email = emailField.getText().toString();
			// birthYear is 0 until a date is picked, since onDateSet alone sets it.
			if (birthYear == 0 || email.equals("")) {
				showMissingValue();
				return;
			}
			setVisibility(View.GONE, birthDateLayout, emailLayout, proceedButton);
			setVisibility(View.VISIBLE, genderLayout, levelLayout, consentLayout, confirmButton);
			break;
		case 2:
			if (gender == 0 || !checkboxChecked) {
				showMissingValue();
				return;
			}
			setVisibility(View.GONE, genderLayout, levelLayout, consentLayout, confirmButton);
			showConnectStep();
			break;
		}
		// Reached only when the step's checks passed, because every failure returns before this.
		step++;
	}

	void showMissingValue() {
		Toast.makeText(getActivity(), "Veuillez remplir les champs", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The last step: the connect button, once Bluetooth is on.
	 */
	void showConnectStep() {
		connectButton.setVisibility(View.VISIBLE);
		// With Bluetooth on, a fresh classic service is ready at once; otherwise the user is asked
		// to turn it on, and the dialog's listeners take over.
		if (bluetoothAdapter.isEnabled()) {
			resetBluetooth(this);
			bluetoothReady = true;
		} else {
			new AlertDialog.Builder(getActivity())
					.setMessage("Le Bluetooth est désactivé. Voulez-vous l'activer ?")
					.setPositiveButton("Oui", new EnableBluetoothListener(this))
					.setNegativeButton("Non", new CancelScanListener(this))
					.show();
		}
	}

	/** Gets ready for a new reply of the scale. */
	void resetConnectState() {
		receiveBuffer = new StringBuilder();
		waitingForReply = true;
	}

	/** Bluetooth stays off: the measure is given up. */
	void cancelScan() {
		// Pops the back stack, leaving the measure screen for the entry before it.
		getFragmentManager().popBackStack();
	}

	void showResults() {
		// MemberFragment overrides this to send the measure for the account instead.
		new ExtractDataTask(this).execute();
	}

	/**
	 * Keeps the interpretation page of the server's reply in the session.
	 * @return its url, or null when the reply has none
	 */
	String parseResponse(String reply) {
		try {
			// getString throws when the key is missing, so such a reply stores nothing and gives
			// null, which SendMeasureTask treats as failure.
			String url = new JSONObject(reply).getString("URL_Interpretation");
			sessionManager.setInterpretationUrl(url);
			return url;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onDateSet(int year, int month, int day) {
		birthDay = day;
		// The picker's month is 0-based, the same form BirthDateClickListener passes to it, so a
		// January pick arrives as 0 and is stored and shown as 1.
		birthMonth = month + 1;
		birthYear = year;
		birthDateButton.setText(day + "/" + birthMonth + "/" + year);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// DeviceListActivity keeps a cancelled result until a pick, so backing out of it ends here
		// with nothing done.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			deviceAddress = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			// Needs bluetoothService to exist, which showConnectStep ensures through
			// resetBluetooth when Bluetooth is on; the service then posts its progress to handler.
			bluetoothService.connect(bluetoothAdapter.getRemoteDevice(deviceAddress));
		} else if (requestCode == 2) {
			// Only the readiness flag is set; the returned intent is not read.
			bluetoothReady = true;
		}
	}
}
