// Stand-in for the support library's Fragment, whose member names were shortened to letters;
// it keeps those names and hands the work on to android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	/** onCreateView */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** onDestroyView */
	public void c() {
	}

	/** onDestroy */
	public void r() {
	}

	/** onDetach */
	public void a() {
	}

	/** getActivity */
	public final Activity i() {
		return getActivity();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		c();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		r();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		a();
	}
}
