// Stand-in for the support library's ActionBarDrawerToggle: the callbacks that the DrawerLayout
// stand-in calls.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	/** The drawer slid to slideOffset (0 closed, 1 open). */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}
}
