// Stand-in for the support library's drawer toggle (shortened as a): the callbacks that the
// DrawerLayout stand-in calls.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class a {

	public a(Activity activity, DrawerLayout drawerLayout) {
	}

	/** The drawer closed. */
	public void a() {
	}

	/** The drawer opened. */
	public void a(View drawerView) {
	}

	/** The drawer slid to slideOffset (0 closed, 1 open). */
	public void a(View drawerView, float slideOffset) {
	}
}
