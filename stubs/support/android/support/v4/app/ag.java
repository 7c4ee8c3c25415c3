// Stand-in for the support library's FragmentTransaction (shortened as ag), over
// android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public final class ag {
	private final FragmentTransaction transaction;

	ag(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add */
	public void a(int containerId, Fragment fragment) {
		transaction.add(containerId, fragment);
	}

	/** replace */
	public void b(int containerId, Fragment fragment) {
		transaction.replace(containerId, fragment);
	}

	/** addToBackStack(null) */
	public void a() {
		transaction.addToBackStack(null);
	}

	/** commit */
	public void b() {
		transaction.commit();
	}
}
