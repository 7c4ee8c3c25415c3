package com.cyladex.biodybalance;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Reacts to drawer movement for MainActivity. It hides the soft keyboard when the drawer opens,
 * and while the drawer slides it shifts the main content by the drawer's visible width so the two
 * move together. Closing the drawer needs no action.
 */
final class MenuDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity mainActivity;
	
	MenuDrawerToggle(MainActivity mainActivity, Activity activity,
			DrawerLayout drawerLayout) {
		super(activity, drawerLayout);
		this.mainActivity = mainActivity;
	}


	@Override
	public final void onDrawerClosed(View drawerView) {}	
	

	@Override
	public final void onDrawerOpened(View drawerView) {
		InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0); 
	}	
	
	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
		// slideOffset runs from 0 when closed to 1 when open; at 0.5 with a 600-pixel drawer, the
		// content moves 300 pixels right. The drawer is then brought to the front and a layout is
		// requested so it stays drawn above the moved content.
		mainActivity.movingLayout.setTranslationX(slideOffset * drawerView.getWidth());
		mainActivity.drawerLayout.bringChildToFront(drawerView);
		mainActivity.drawerLayout.requestLayout();
	}	
}
