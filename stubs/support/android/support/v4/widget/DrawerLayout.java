// Plain stand-in for the support library's DrawerLayout (shortened member names): a FrameLayout
// whose second child, the drawer, shows or hides, telling the listener.
package android.support.v4.widget;

import android.content.Context;
import android.support.v4.app.a;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	private a listener;
	private int lockMode;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Opens the drawer, unless it is locked closed. */
	public void d(View drawerView) {
		if (lockMode == 0) {
			drawerView.setVisibility(VISIBLE);
			if (listener != null) {
				listener.a(drawerView, 1f);
				listener.a(drawerView);
			}
		}
	}

	/** Closes the drawer. */
	public void e(View drawerView) {
		drawerView.setVisibility(INVISIBLE);
		if (listener != null) {
			listener.a(drawerView, 0f);
			listener.a();
		}
	}

	/** Lock mode: 0 unlocked, 1 locked closed. */
	public void a(int mode) {
		lockMode = mode;
		if (mode == 1) {
			e(getChildAt(1));
		}
	}

	public void a(a drawerListener) {
		listener = drawerListener;
	}
}
