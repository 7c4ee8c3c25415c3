/*
 * Builds the login screen. It binds the fields and buttons, sizes the text from the screen width,
 * and pre-fills any saved credentials from preferences. The remember-me flag, the credential
 * strings and the progress dialog are package fields that the listeners, ConnectTask and LoginTask
 * read and write directly, so this activity holds the shared state of the login flow.
 */
package com.cyladex.biodybalance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyladex.biodybalance.utils.MySuperScaler;

public class LoginActivity extends MySuperScaler implements TextView.OnEditorActionListener {
	
	public ProgressDialog progressDialog; 
	/**
	 * Written by ConnectTask on its background thread and read again in its onPostExecute.
	 */
	public boolean networkAvailable;
	
	/**
	 * Starts true when any saved credential exists. RememberMeClickListener toggles it, and
	 * ConnectTask saves credentials only while it is true.
	 */
	boolean rememberMe;	
	
	private TextView forgotPasswordLink;
	Button stayConnectedButton;	
	EditText passwordField;
	EditText emailField;	
	private Button connectButton;
	
	/**
	 * Filled from preferences at startup, then overwritten with the field contents by ConnectTask
	 * just before LoginTask sends them.
	 */
	String savedUsername;
	String savedPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		emailField = (EditText) findViewById(R.id.mail_login);
		passwordField = (EditText) findViewById(R.id.pass_login);
		forgotPasswordLink = (TextView) findViewById(R.id.password_forgotten);		
		stayConnectedButton = (Button) findViewById(R.id.stay_connected);
		connectButton = (Button) findViewById(R.id.connect);	

		// Text size in pixels scales with screen width using integer division; for example, a
		// 1080-pixel-wide screen gives 1080/22 = 49 pixels.
		emailField.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/22);
		passwordField.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/22);
		
		progressDialog = new ProgressDialog(this);
		// The first call creates the singleton with this activity as its context, and later calls
		// return that same instance.
		sessionManager = SessionManager.getInstance(this);
		
		forgotPasswordLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		forgotPasswordLink.setOnClickListener(new ForgotPasswordClickListener(this));
		emailField.setOnEditorActionListener(this);

		SharedPreferences sp = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		String username = sp.getString("username", null);
		String pass = sp.getString("password", null);
		
		// Remember-me is off only when both saved values are null; a single saved value is enough
		// to turn it on.
		if (username == null && pass == null){		
			rememberMe = false;
		}
		else {	
			rememberMe = true;
			savedUsername = username;
			savedPassword = pass;
			emailField.setText(savedUsername);
			passwordField.setText(savedPassword);
		}
		
		if (rememberMe) {
			stayConnectedButton.setBackgroundResource(R.drawable.rectangle_checked);
			emailField.setBackgroundResource(R.drawable.saved_mail_login);
			passwordField.setBackgroundResource(R.drawable.saved_pass_login);
		}
		
		else {
			stayConnectedButton.setBackgroundResource(R.drawable.rectangle);
			emailField.setBackgroundResource(R.drawable.mail_login);
			passwordField.setBackgroundResource(R.drawable.pass_login);
		}
		
		stayConnectedButton.setOnClickListener(new RememberMeClickListener(this));

		connectButton.setOnTouchListener(new ConnectTouchListener(this));	
		
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Clears the password field whenever the checked text is empty. Only the IME "previous"
		// action is reported as handled, so other actions keep the system's default behaviour.
		boolean handled = false;
		
		if (EditorInfo.IME_ACTION_PREVIOUS == actionId) {
			if (emailField.getText().toString().equals("")) { 
				passwordField.setText(""); 
			}
			Log.e("Editor Listener entered", "OK");
			handled = true;
        }
		
		else {
			Log.e("Editor Listener entered", "OK");
			if (v.getText().toString().equals("")) { 
				passwordField.setText(""); 
			}			
		}

		return handled;		
		
	}	

}
