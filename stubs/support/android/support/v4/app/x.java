// Stand-in for the support library's FragmentManager (shortened as x), over android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public final class x {
	private final FragmentManager manager;

	x(FragmentManager manager) {
		this.manager = manager;
	}

	/** findFragmentById */
	public Fragment a(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	/** beginTransaction */
	public ag a() {
		return new ag(manager.beginTransaction());
	}
}
