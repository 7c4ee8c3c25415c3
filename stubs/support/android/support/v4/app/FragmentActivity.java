// Stand-in for the support library's FragmentActivity (shortened member names): d() hands on
// the framework's own fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	/** getFragmentManager */
	public final x d() {
		return new x(getFragmentManager());
	}
}
