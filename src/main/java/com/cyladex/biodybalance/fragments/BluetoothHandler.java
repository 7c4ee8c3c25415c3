/*
 * Turns handler messages into screen changes and reads on a MeasureFragment, whose fields it reads
 * and writes directly. Connection-state messages (what 4) show or hide the form, spinner, status,
 * retry and help views. Once connected, it posts message 9 two seconds later, which empties the
 * receive buffer and calls updateStatus with "P". Incoming text (what 5) is appended to the
 * buffer, and an "R" seen while a reply is awaited posts message 10 one second later. Message 10
 * calls updateStatus with "F" and cuts the reply into a MeasurementData stored in the session.
 */
package com.cyladex.biodybalance.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.bluetooth.oldmanager.BluetoothSerialService;
import com.cyladex.biodybalance.model.MeasurementData;

final class BluetoothHandler extends Handler {
        /**
         * The fragment whose views and state every case changes; RetryConnectListener and
         * OpenHelpClickListener reach it through this field.
         */
        final MeasureFragment fragment;

        BluetoothHandler(final MeasureFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void handleMessage(Message msg) {
                // msg.what selects the case; values not listed here fall out of the switch with no
                // effect.
                switch (msg.what) {
                case 5: // data read from the device
                        // msg.obj must be a String for this message, or the cast throws
                        // ClassCastException.
                        String readMessage = (String) msg.obj;

                        // make buffer

                        fragment.receiveBuffer.append(readMessage);
                        // receivedData is the whole buffer so far, not just this chunk, so the "R"
                        // test and later parsing see all text since message 9 last replaced the
                        // buffer.
                        fragment.receivedData = fragment.receiveBuffer.toString();
                        Log.e("BiodyBalanceDEVICE TALKING", fragment.receivedData);

                        // if we receive the ended receive characters do
                        if (fragment.receivedData.contains("R") && fragment.waitingForReply) {
                                Message receiveMsg = new Message();
                                receiveMsg.what = 10;
                                // Parsing waits 1000 ms, and chunks that arrive meanwhile are
                                // still appended here, so message 10 reads the buffer as it stands
                                // after the delay.
                                fragment.handler.sendMessageDelayed(receiveMsg, 1000);
                                // Clearing the flag means later chunks that still contain "R" do
                                // not post a second message 10 until waitingForReply is set again.
                                fragment.waitingForReply = false;
                        }

                        break;
                case 7: // device name received

                        // The name is read from the message's Bundle under the key "device_name",
                        // which gives null when the key is absent.
                        fragment.deviceName = msg.getData().getString("device_name");
                        Toast.makeText(fragment.getActivity(),
                                        "La connexion avec MYBIODY BALANCE a été établie avec succès.",
                                        Toast.LENGTH_SHORT).show();
                        break;
                case 8: // connection failed

                        // The rotation is stopped before the spinner is hidden, and the failure
                        // background, retry button and help button take its place.
                        fragment.spinnerView.clearAnimation();
                        fragment.spinnerView.setVisibility(View.INVISIBLE);
                        fragment.statusView.setBackgroundResource(R.drawable.bg_echec);
                        fragment.retryButton.setVisibility(View.VISIBLE);
                        fragment.helpButton.setVisibility(View.VISIBLE);

                        // Fresh listeners are attached on each failure, replacing earlier ones,
                        // and both get this handler to reach the fragment.
                        fragment.retryButton.setOnClickListener(new RetryConnectListener(this));

                        fragment.helpButton.setOnClickListener(new OpenHelpClickListener(this));

                        break;
                case 9: // clear the buffer and send "P" to the device

                        // A new StringBuilder drops all earlier text, so the next reply is tested
                        // and parsed from an empty start.
                        fragment.receiveBuffer = new StringBuilder();
                        MeasureFragment.updateStatus(fragment, "P");

                        break;

                case 10: // complete answer received

                        MeasureFragment.updateStatus(fragment, "F");

                        // A reply shorter than 33 characters holds no measure to read.
                        if (fragment.receivedData.length() < 33) {
                                Toast.makeText(fragment.getActivity(), "Impossible d'extraire les données !",
                                                Toast.LENGTH_SHORT).show();
                                // Leaving the switch here stores no measurement and does not call
                                // showResults.
                                break;
                        }

                        final MeasurementData data = new MeasurementData();
                        // Fields are read by fixed position, and characters 0 and 6 are never
                        // read. For example, 1 to 5 gives four characters and 5 to 6 gives one.
                        data.setVersion(fragment.receivedData.substring(1, 5));
                        data.setValueAt5(fragment.receivedData.substring(5, 6));
                        data.setValueAt7(fragment.receivedData.substring(7, 9));
                        data.setZ5(fragment.receivedData.substring(9, 13));
                        data.setZ50(fragment.receivedData.substring(13, 17));
                        data.setA50(fragment.receivedData.substring(17, 21));
                        data.setZ200(fragment.receivedData.substring(21, 25));
                        data.setValueAt25(fragment.receivedData.substring(25, 29));
                        // This is the last field read and needs index 32, which the 33-character
                        // check above guarantees, so no substring call can throw.
                        data.setValueAt29(fragment.receivedData.substring(29, 33));

                        // The measurement is stored in the session before showResults runs.
                        fragment.sessionManager.setMeasurement(data);

                        fragment.showResults();

                        break;

                /* switch connexion states */
                case 4:

                        // arg1 carries a BluetoothSerialService state, and states not listed leave
                        // the screen unchanged.
                        switch (msg.arg1) {
                        case BluetoothSerialService.STATE_CONNECTING:

                                // connectButton is a static field of MeasureFragment, reached
                                // through the class rather than the fragment instance.
                                MeasureFragment.connectButton.setVisibility(View.INVISIBLE);
                                fragment.weightLayout.setVisibility(View.GONE);
                                fragment.heightLayout.setVisibility(View.GONE);
                                fragment.birthDateLayout.setVisibility(View.GONE);
                                fragment.emailLayout.setVisibility(View.GONE);

                                fragment.checkbox.setVisibility(View.GONE);
                                fragment.femaleButton.setVisibility(View.GONE);
                                fragment.maleButton.setVisibility(View.GONE);
                                fragment.levelLayout.setVisibility(View.GONE);
                                fragment.consentLayout.setVisibility(View.GONE);
                                fragment.genderLayout.setVisibility(View.GONE);

                                fragment.statusView.setVisibility(View.VISIBLE);
                                fragment.spinnerView.setVisibility(View.VISIBLE);

                                // The rotate_infinite animation keeps running until a failure,
                                // idle, listen or connected message calls clearAnimation.
                                Animation rotateAnim = AnimationUtils.loadAnimation(fragment.getActivity(),
                                                R.anim.rotate_infinite);
                                fragment.spinnerView.startAnimation(rotateAnim);

                                fragment.retryButton.setVisibility(View.INVISIBLE);
                                fragment.helpButton.setVisibility(View.INVISIBLE);
                                break;
                        case BluetoothSerialService.STATE_NONE:
                        case BluetoothSerialService.STATE_LISTEN:

                                // Idle and listen share one branch that shows the connect button
                                // again and hides the status and buttons; the form views hidden
                                // while connecting are not made visible here.
                                fragment.spinnerView.clearAnimation();
                                MeasureFragment.connectButton.setVisibility(View.VISIBLE);
                                fragment.statusView.setVisibility(View.INVISIBLE);
                                fragment.spinnerView.setVisibility(View.INVISIBLE);
                                fragment.retryButton.setVisibility(View.INVISIBLE);
                                fragment.helpButton.setVisibility(View.INVISIBLE);
                                break;

                        case BluetoothSerialService.STATE_CONNECTED:

                                // Message 9 fires two seconds after the connection; it then
                                // empties the buffer and calls updateStatus with "P".
                                Message retrymsg = new Message();
                                retrymsg.what = 9;
                                fragment.handler.sendMessageDelayed(retrymsg, 2000);

                                // After connecting, the spinner stays visible but stops rotating.
                                fragment.spinnerView.clearAnimation();
                                MeasureFragment.connectButton.setVisibility(View.INVISIBLE);
                                fragment.statusView.setVisibility(View.VISIBLE);
                                fragment.spinnerView.setVisibility(View.VISIBLE);

                                fragment.retryButton.setVisibility(View.INVISIBLE);
                                fragment.helpButton.setVisibility(View.INVISIBLE);

                                break;
                        }
                        break;
                }
        }
}
