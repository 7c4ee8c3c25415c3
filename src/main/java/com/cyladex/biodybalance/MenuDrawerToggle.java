package com.cyladex.biodybalance;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.a;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MenuDrawerToggle extends a {
	final MainActivity mainActivity;
	
	MenuDrawerToggle(MainActivity mainActivity, Activity activity,
			DrawerLayout drawerLayout) {
		super(activity, drawerLayout);
		this.mainActivity = mainActivity;
	}


	@Override
	public final void a() {}	
	

	@Override
	public final void a(View drawerView) {
		InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0); 
	}	
	
	@Override
	public final void a(View drawerView, float slideOffset) {
		super.a(drawerView, slideOffset);
		mainActivity.movingLayout.setTranslationX(slideOffset * drawerView.getWidth());
		mainActivity.drawerLayout.bringChildToFront(drawerView);
		mainActivity.drawerLayout.requestLayout();
	}	
}
