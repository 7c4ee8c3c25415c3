// Plain stand-in for the support library's DrawerLayout: a FrameLayout whose second child, the
// drawer, shows or hides, telling the listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	public static final int LOCK_MODE_UNLOCKED = 0;
	public static final int LOCK_MODE_LOCKED_CLOSED = 1;

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;
	private int lockMode;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Opens the drawer, unless it is locked closed. */
	public void openDrawer(View drawerView) {
		// This stub refuses to open a drawer locked closed, whereas the support library's
		// DrawerLayout still opens a locked drawer from code, since its lock only restricts user
		// gestures.
		if (lockMode == LOCK_MODE_UNLOCKED) {
			drawerView.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onDrawerSlide(drawerView, 1f);
				listener.onDrawerOpened(drawerView);
			}
		}
	}

	public void closeDrawer(View drawerView) {
		drawerView.setVisibility(INVISIBLE);
		if (listener != null) {
			listener.onDrawerSlide(drawerView, 0f);
			listener.onDrawerClosed(drawerView);
		}
	}

	public void setDrawerLockMode(int mode) {
		lockMode = mode;
		if (mode == LOCK_MODE_LOCKED_CLOSED) {
			closeDrawer(getChildAt(1));
		}
	}

	public void setDrawerListener(DrawerListener drawerListener) {
		listener = drawerListener;
	}
}
