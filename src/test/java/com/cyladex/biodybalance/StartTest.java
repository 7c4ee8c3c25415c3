/*
 * Robolectric tests of the app's start and of three view helpers. The splash tests move the main
 * looper's fake clock and read the next started activity from the splash's shadow. The others
 * build views on the application context and check three things: MySuperScaler's scaling of a
 * whole view tree, FontFitTextView's shrinking of a long text, and NoZoomWebView's handling of a
 * second tap.
 */
package com.cyladex.biodybalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyladex.biodybalance.utils.FontFitTextView;
import com.cyladex.biodybalance.utils.MySuperScaler;
import com.cyladex.biodybalance.utils.NoZoomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void splashOpensTheLoginScreenAfterItsDelay() {
		SplashBBRC splash = Robolectric.buildActivity(SplashBBRC.class).setup().get();
		// Nothing has started by 1900 ms but the login screen has by 2000 ms, which pins the
		// splash delay into that last 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheSplashStopsTheLoginScreen() {
		SplashBBRC splash = Robolectric.buildActivity(SplashBBRC.class).setup().get();
		// Both a down and an up event are sent, because back is acted on when the key is released;
		// the 3000 ms that follow go well past the 2000 ms delay.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void scaleViewScalesSizesMarginsPaddingsAndTextsOfTheWholeTree() {
		LinearLayout root = new LinearLayout(context);
		TextView text = new TextView(context);
		// Pixel units keep screen density out of the test, so 20 scales straight to 30.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		text.setPadding(10, 10, 10, 10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(4, 4, 4, 4);
		root.addView(text, params);

		MySuperScaler.scaleView(root, 1.5f);

		// At factor 1.5, width 100 gives 150, margin 4 gives 6, padding 10 gives 15 and text 20
		// gives 30, while WRAP_CONTENT keeps its flag value instead of being multiplied.
		assertEquals(150, params.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(6, params.leftMargin);
		assertEquals(15, text.getPaddingLeft());
		assertEquals(30f, text.getTextSize(), 0.01f);
	}

	@Test
	public void fontFitTextViewShrinksATextThatDoesNotFit() {
		FontFitTextView view = new FontFitTextView(context, null);
		view.setMaxLines(1);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		view.setText("Mise à jour des mensurations");
		// Laying the view out 120 pixels wide is what makes it fit its single line of 40-pixel
		// text.
		view.layout(0, 0, 120, 60);

		assertTrue(view.getTextSize() < 40);
		assertTrue(view.getPaint().measureText("Mise à jour des mensurations") <= 120);

		// A short text gets the first size of 40 back, so a shrink does not carry over to the next
		// text.
		view.setText("Aide");
		assertEquals(40f, view.getTextSize(), 0.01f);
	}

	@Test
	public void noZoomWebViewSwallowsADoubleTap() {
		NoZoomWebView webView = new NoZoomWebView(context, null);
		long start = SystemClock.uptimeMillis();
		assertFalse(webView.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		webView.onTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, 10, 10, 0));

		// The second down, 150 ms after the first and at the same point, is consumed as a double
		// tap.
		assertTrue(webView.onTouchEvent(MotionEvent.obtain(start + 150, start + 150, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}
}
