/*
 * Runs one test under Robolectric: it starts the local ApiServer, shows the splash, advances the
 * main looper's clock so the splash's delayed start fires, then builds the login screen from the
 * intent the splash started. screenshot draws each decor view into a bitmap and saves it as PNG.
 */
package com.cyladex.biodybalance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ApiServer;

/**
 * Starts the app in its host, Robolectric, as the launcher would: the splash, then, once its time
 * has passed, the login screen. Each screen shown is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Activity splash = Robolectric.buildActivity(SplashBBRC.class).setup().get();
		screenshot(splash, "splash");

		// The main looper is paused, so idleFor moves its clock 2000 ms ahead and runs whatever
		// was posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		screenshot(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "login");
	}

	static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap needs both sides above 0, so the view must already be laid out, which
		// setup() does.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + file.getAbsolutePath());
	}
}
