// Stand-in for the support library's DialogFragment (shortened member names): b() is
// onCreateDialog of android.app.DialogFragment.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public abstract class DialogFragment extends android.app.DialogFragment {

	/** onCreateDialog */
	public abstract Dialog b();

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return b();
	}
}
