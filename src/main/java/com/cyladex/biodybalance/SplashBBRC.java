/*
 * Shows the splash screen and schedules message code 1 on SplashHandler after a delay: 700 ms when
 * credentials are saved and 2000 ms otherwise. The saved username and password are copied into
 * static fields shared by every instance.
 */
package com.cyladex.biodybalance;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.cyladex.biodybalance.utils.MySuperScaler;

public class SplashBBRC extends MySuperScaler {
	public ImageView splashBackground, animatedLogo;
	public boolean finished;
	public static String username, password;
	public static boolean autoLogin = false; 	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashhome);		
		splashBackground = (ImageView) findViewById(R.id.splash_back);
		animatedLogo = (ImageView) findViewById(R.id.anim_fixe);
		
		SharedPreferences sp = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		username = sp.getString("username", null);
		password = sp.getString("password", null);
		
		Message msg = Message.obtain();
		msg.what = 1; 		
		
		// Uses the same test as LoginActivity, so a single saved value is enough for the short
		// delay.
		if (username == null && password == null){
			handler.sendMessageDelayed(msg, 2000);	
		}
		else{
			handler.sendMessageDelayed(msg, 700);
		}		
	}

	/**
	 * The handler is created during field initialization, before onCreate runs, so it exists when
	 * the message is sent.
	 */
	private Handler handler = new SplashHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Removes only pending messages with code 1. The key event still passes to the
			// superclass afterwards.
			handler.removeMessages(1);
		}
		return super.onKeyDown(keyCode, event);
	}
}
