/*
 * Robolectric tests that take a signed-in user through MeasureFragment to a stored measure,
 * against a scale faked by Bluetooth shadows and the local ApiServer. Each test opens the measure
 * screen for a guest or for the member, fills the form, and picks the scale in one of two ways: in
 * DeviceListActivity over a classic RFCOMM socket, or in DeviceScanActivity over GATT when the
 * phone claims Bluetooth LE. Once linked, the app must write P, read the whole reply up to its R,
 * write F, send the values to the server and show MeasuresFragment with the returned
 * interpretation URL. State outlives a test in ApiServer.measures and in the SessionManager
 * singleton, which the setup clears.
 */
package com.cyladex.biodybalance.fragments;

import static com.cyladex.biodybalance.Drive.alert;
import static com.cyladex.biodybalance.Drive.signIn;
import static com.cyladex.biodybalance.Drive.touch;
import static com.cyladex.biodybalance.Drive.waitUntil;
import static com.cyladex.biodybalance.MainScreenTest.shown;
import static com.cyladex.biodybalance.MainScreenTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyladex.biodybalance.MainActivity;
import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.SessionManager;
import com.cyladex.biodybalance.bluetooth.blemanager.BleManager;
import com.cyladex.biodybalance.bluetooth.blemanager.DeviceScanActivity;
import com.cyladex.biodybalance.bluetooth.oldmanager.DeviceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
	/** The scale's reply: version 0102, then its values, ended by R. */
	static final String REPLY = "#01021-0704500512059806200101" + "0202R";

	BluetoothAdapter adapter;
	BluetoothDevice scale;

	@Before
	public void turnTheScaleOn() {
		// Each test gets an enabled adapter and a bonded scale with the same name and address
		// every time.
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		scale = adapter.getRemoteDevice("00:11:22:33:AA:BB");
		shadowOf(scale).setName("MYBIODY BALANCE");
		shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
		// The session outlives a test: no LE scale of an earlier one stays connected.
		SessionManager.getInstance(RuntimeEnvironment.getApplication()).setBleManager(null);
	}

	/** Runs the work due now, then moves the clock on. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	/**
	 * Returns the fragment shown after the touch, cast to the measure screen; a failed cast means
	 * the button led elsewhere.
	 */
	static MeasureFragment openMeasure(MainActivity main, int button) {
		touch(main.findViewById(button));
		return (MeasureFragment) shown(main);
	}

	/**
	 * Walks the guest form in its order: weight and height, then birth date, then email, then sex
	 * and the checkbox before confirming. Each step's fields are typed before its button is
	 * touched.
	 */
	static void fillGuestForm(MainActivity main) {
		type(main, R.id.weight_input, "72.5");
		type(main, R.id.height_input, "178");
		touch(main.findViewById(R.id.continue_btn));
		main.findViewById(R.id.birth_date).performClick();
		shown(main);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 here is May and the stored mois is expected as 5.
		picker.updateDate(1985, 4, 12);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shown(main);
		type(main, R.id.email_input, "invite@example.com");
		touch(main.findViewById(R.id.proceed_btn));
		main.findViewById(R.id.male).performClick();
		main.findViewById(R.id.checkbox).performClick();
		touch(main.findViewById(R.id.confirm_btn));
	}

	/** Picks the scale in the device list and connects to it. */
	BluetoothSocket connectClassic(MainActivity main) throws Exception {
		touch(main.findViewById(R.id.connect_btn));
		// Robolectric does not start the device list itself, so the test builds it from the intent
		// the app asked for and hands its result back through receiveResult.
		Intent pick = shadowOf(main).getNextStartedActivity();
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
		((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		shadowOf(main).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// 00001101-0000-1000-8000-00805F9B34FB is the standard Serial Port Profile UUID; the tests
		// use this socket's shadow streams as the scale's side of the link.
		return scale.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	/** Reads what the app wrote to the scale. */
	static String written(InputStream sink) throws Exception {
		// Takes everything written so far, which empties the sink, so a later call sees only newer
		// writes.
		byte[] buffer = new byte[sink.available()];
		sink.read(buffer);
		return new String(buffer);
	}

	@Test
	public void aGuestIsMeasuredOverClassicBluetoothUpToTheInterpretationPage() throws Exception {
		MainActivity main = signIn("paul@example.com", "balance2");
		MeasureFragment fragment = openMeasure(main, R.id.invite);
		fillGuestForm(main);
		assertTrue(fragment.bluetoothReady);

		BluetoothSocket socket = connectClassic(main);
		waitUntil(() -> MeasureFragment.getConnectionState() == 3);
		// Once the link is up, the app gets 2 seconds to send its P request.
		idle(2000);
		assertEquals("P", written(shadowOf(socket).getOutputStreamSink()));

		// The reply arrives in two pieces; nothing is read before its end.
		shadowOf(socket).getInputStreamFeeder().write(REPLY.substring(0, 20).getBytes());
		waitUntil(() -> fragment.receivedData != null);
		idle(1000);
		// receivedData is already set by the first piece, yet a further second brings no F: the
		// app must not answer a reply that lacks its end.
		assertEquals(0, shadowOf(socket).getOutputStreamSink().available());
		shadowOf(socket).getInputStreamFeeder().write(REPLY.substring(20).getBytes());
		waitUntil(() -> REPLY.equals(fragment.receivedData));
		idle(1000);
		assertEquals("F", written(shadowOf(socket).getOutputStreamSink()));

		waitUntil(() -> shown(main) instanceof MeasuresFragment);
		// The newest stored measure is this test's; its number in the URL is its place in the
		// list, counted from 1.
		Map<String, String> stored = ApiServer.measures.get(ApiServer.measures.size() - 1);
		assertEquals("http://app.example/Interpretation/mesure/" + ApiServer.measures.size(),
				shadowOf(webView(main)).getLastLoadedUrl());
		// Date, sex, height and email come from the form; the last three values come from REPLY.
		assertEquals("12 5 1985 M 178 invite@example.com 0102 0620 0450", stored.get("jour") + " " + stored.get("mois")
				+ " " + stored.get("annee") + " " + stored.get("sexe") + " " + stored.get("taille") + " "
				+ stored.get("email") + " " + stored.get("ver") + " " + stored.get("z200") + " " + stored.get("z5"));
	}

	@Test
	public void eachStepKeepsItsPlaceUntilItsValuesAreGiven() throws Exception {
		MainActivity main = signIn("paul@example.com", "balance2");
		openMeasure(main, R.id.invite);
		// Only the weight is typed, so Continue is refused with a toast and the weight step stays
		// shown.
		type(main, R.id.weight_input, "72.5");
		touch(main.findViewById(R.id.continue_btn));
		assertEquals("Veuillez remplir les champs", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.weight_layout).getVisibility());

		type(main, R.id.height_input, "178");
		touch(main.findViewById(R.id.continue_btn));
		// The birth date is skipped here, so Proceed must leave the age step visible.
		type(main, R.id.email_input, "invite@example.com");
		touch(main.findViewById(R.id.proceed_btn));
		assertEquals(View.VISIBLE, main.findViewById(R.id.age_layout).getVisibility());
	}

	@Test
	public void aFailedConnectionShowsRetryAndHelp() throws Exception {
		MainActivity main = signIn("paul@example.com", "balance2");
		MeasureFragment fragment = openMeasure(main, R.id.invite);
		fillGuestForm(main);
		// A socket of the scale is closed before the app connects, which this test expects to make
		// the classic connection fail.
		scale.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();

		connectClassic(main);
		waitUntil(() -> fragment.retryButton.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, fragment.helpButton.getVisibility());
		fragment.helpButton.performClick();
		assertTrue(shown(main) instanceof HelpFragment);
	}

	/** Picks the scale in the LE scan; its link is not up yet. */
	BluetoothGatt pickLe(MainActivity main) throws Exception {
		touch(main.findViewById(R.id.connect_btn));
		// With the LE feature claimed, the connect button is expected to start DeviceScanActivity,
		// which the test builds from that intent.
		DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The scale is reported to the single active scan with signal strength -40 and an empty
		// scan record.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -40, new byte[0]);
		shown(main);
		((ListView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		// Picking the scale must end the scan activity and stop scanning, leaving no LE callbacks
		// registered.
		assertTrue(scan.isFinishing());
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		// This is the first GATT the app opened on the scale; it is connected only when the test
		// later notifies it.
		return shadowOf(scale).getBluetoothGatts().get(0);
	}

	/** Picks the scale in the LE scan and lets it connect, its serial service found. */
	BluetoothGatt connectLe(MainActivity main) throws Exception {
		BluetoothGatt gatt = pickLe(main);
		// The serial service is made discoverable before the connection is notified, so it is
		// already there when the app looks for its services.
		BluetoothGattService service = new BluetoothGattService(BleManager.SERIAL_SERVICE,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.SERIAL_CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(scale.getAddress());
		return gatt;
	}

	/** Signs in on a phone with Bluetooth LE and fills the guest form. */
	static MainActivity leGuestForm() throws Exception {
		// Claiming the LE feature is what sends the connect button to the LE scan rather than to
		// the classic device list.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		MainActivity main = signIn("paul@example.com", "balance2");
		openMeasure(main, R.id.invite);
		fillGuestForm(main);
		return main;
	}

	/** The scale sends this text on its serial characteristic. */
	static void reply(BluetoothGatt gatt, String text) {
		BluetoothGattCharacteristic serial = gatt.getService(BleManager.SERIAL_SERVICE)
				.getCharacteristic(BleManager.SERIAL_CHARACTERISTIC);
		// Setting the value and calling onCharacteristicChanged directly plays the scale's
		// notification; the second of idling lets the app act on it.
		serial.setValue(text);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, serial);
		idle(1000);
	}

	@Test
	public void aGuestIsMeasuredOverBluetoothLe() throws Exception {
		MainActivity main = leGuestForm();
		BluetoothGatt gatt = connectLe(main);
		idle(2000);
		assertEquals("P", new String(shadowOf(gatt).getLatestWrittenBytes()));

		reply(gatt, REPLY);
		assertEquals("F", new String(shadowOf(gatt).getLatestWrittenBytes()));
		waitUntil(() -> shown(main) instanceof MeasuresFragment);
		assertEquals("http://app.example/Interpretation/mesure/" + ApiServer.measures.size(),
				shadowOf(webView(main)).getLastLoadedUrl());
	}

	@Test
	public void aReplyTooShortToHoldAMeasureIsReportedAndNotRead() throws Exception {
		MainActivity main = leGuestForm();
		MeasureFragment fragment = (MeasureFragment) shown(main);
		BluetoothGatt gatt = connectLe(main);
		idle(2000);
		// These 6 characters, far short of a measure, must bring the error toast and leave the
		// measure screen shown.
		reply(gatt, "#0102R");
		assertEquals("Impossible d'extraire les données !", ShadowToast.getTextOfLatestToast());
		assertEquals(fragment, shown(main));
	}

	@Test
	public void aLostLeConnectionBringsBackTheConnectButtonThatScansAgain() throws Exception {
		MainActivity main = leGuestForm();
		MeasureFragment fragment = (MeasureFragment) shown(main);
		// The scale is off: the link drops before its services are found.
		BluetoothGatt gatt = pickLe(main);
		// The link drops with GATT_FAILURE before any service is found. Unlike the classic
		// failure, Retry stays hidden and the connect button comes back, starting a new scan.
		shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE,
				BluetoothProfile.STATE_DISCONNECTED);
		shown(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.connect_btn).getVisibility());
		assertEquals(View.INVISIBLE, fragment.retryButton.getVisibility());
		touch(main.findViewById(R.id.connect_btn));
		assertEquals(DeviceScanActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMemberIsMeasuredForTheirOwnAccount() throws Exception {
		MainActivity main = signIn("claire@example.com", "balance1");
		webView(main);
		((ListView) main.findViewById(R.id.left_drawer_child)).performItemClick(null, 8, 8);
		shown(main);
		MeasureFragment fragment = openMeasure(main, R.id.membre);
		// For a member only the weight is asked, and an empty one is refused with a toast.
		touch(main.findViewById(R.id.continue_btn));
		assertEquals("Veuillez remplir les champs", ShadowToast.getTextOfLatestToast());
		type(main, R.id.weight_input, "80");
		touch(main.findViewById(R.id.continue_btn));

		BluetoothSocket socket = connectClassic(main);
		waitUntil(() -> MeasureFragment.getConnectionState() == 3);
		idle(2000);
		shadowOf(socket).getInputStreamFeeder().write(REPLY.getBytes());
		waitUntil(() -> REPLY.equals(fragment.receivedData));
		idle(1000);
		// The member's path ends in a confirmation alert, and its OK button leads on to
		// MeasuresFragment.
		alert("Votre mesure a été enregistrée.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(shown(main) instanceof MeasuresFragment);
		assertEquals("http://app.example/Interpretation/mesure/" + ApiServer.measures.size(),
				shadowOf(webView(main)).getLastLoadedUrl());
		Map<String, String> stored = ApiServer.measures.get(ApiServer.measures.size() - 1);
		// The signed-in account has id 1, and the weight typed as 80 reaches the server as 80.0.
		assertEquals("1 80.0 0102", stored.get("user") + " " + stored.get("poids") + " " + stored.get("ver"));
	}
}
