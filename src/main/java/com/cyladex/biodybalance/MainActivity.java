/*
 * Hosts the signed-in screen: a drawer menu, a content frame whose fragment changes with the menu
 * selection, and a title and avatar header. onCreate needs the session manager to already hold a
 * parsed user, because it reads that user's redirect URL and menu items. The server's menu items
 * come first in the drawer, followed by fixed help, invite and logout entries. MenuDrawerToggle
 * slides the content along with the drawer.
 */
package com.cyladex.biodybalance;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyladex.biodybalance.bluetooth.oldmanager.MenuIconAdapter;
import com.cyladex.biodybalance.fragments.InviteMemberFragment;
import com.cyladex.biodybalance.fragments.MeasuresFragment;
import com.cyladex.biodybalance.fragments.HelpFragment;
import com.cyladex.biodybalance.model.PageItem;
import com.cyladex.biodybalance.utils.MySuperScaler;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends MySuperScaler implements com.cyladex.biodybalance.bluetooth.oldmanager.MenuItemSelectionListener{

	/**
	 * The content layout that MenuDrawerToggle moves sideways while the drawer slides.
	 */
	RelativeLayout movingLayout;
	DrawerLayout drawerLayout;
	private LinearLayout leftDrawer;
	private ListView menuList;
	private Button menuButton;
	Fragment currentFragment;

	private TextView titleView;
	ImageView avatarView;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * URL of the page shown by MeasuresFragment; it is also saved as the session's last page.
	 */
	public String currentPageName;	

	/**
	 * 
	 * @param fragment the new fragment
	 * @param i the position of the selected item in menu
	 */
	private void switchFragment(final Fragment fragment, final int i) {     
		// Used for top-level navigation. It adds the first fragment into an empty frame and
		// replaces it afterwards, and it never uses the back stack, unlike replaceFragment. Only
		// the first add sets isRootFragment.
		final FragmentManager fragmentManager = getFragmentManager();
		final Fragment oldFragment = fragmentManager.findFragmentById(R.id.content_frame);		
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		if (oldFragment == null) {
			fragmentTransaction.add(R.id.content_frame, fragment);
			isRootFragment = true;
		}
		
		else {
			fragmentTransaction.replace(R.id.content_frame, fragment);
		}
		
		fragmentTransaction.commit();
		// Keeps the drawer's checked row in step with the fragment just shown, then closes the
		// drawer.
		menuList.setItemChecked(i, true);
		drawerLayout.closeDrawer(leftDrawer);	
	}
	
	// Sets the window manager held by WebView's static config callback through reflection.
	private static void injectWindowManager(final WindowManager windowManager) {
		// Each step looks up a private field by name. If any lookup or access fails, the exception
		// is swallowed and nothing changes.
		try {
			final Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
			final Class<?> webViewCoreType = webViewCoreField.getType();
			final Field frameField = webViewCoreType.getDeclaredField("mBrowserFrame");
			final Class<?> frameType = frameField.getType();
			final Field configCallbackField = frameType.getDeclaredField("sConfigCallback");
			configCallbackField.setAccessible(true);
			final Object sConfigCallback = configCallbackField.get(null);
			// The callback is static and may not exist yet, so only an existing one is updated.
			if(sConfigCallback != null) {
				final Class<?> configCallbackType = configCallbackField.getType();
				final Field windowManagerField = configCallbackType.getDeclaredField("mWindowManager");
				windowManagerField.setAccessible(true);
				windowManagerField.set(sConfigCallback, windowManager);
			}
		} catch (Exception ignored) {
		}
	}	

	@Override
	public final void onMenuItemSelected(int pos) {

		// Positions are counted from the size of the menu list. With 7 server items, positions 0
		// to 6 open those pages, 7 opens help, 8 opens invite and 9 logs out; any higher position
		// does nothing.
		if (pos < sessionManager.getMenuItems().size()) {
			currentPageName = ((PageItem) sessionManager.getMenuItems().get(pos)).getUrl();
			sessionManager.setLastPage(currentPageName);
			titleView.setText(((PageItem) sessionManager.getMenuItems().get(pos)).getTitle());
			switchFragment(new MeasuresFragment(), pos);
		}
		
		else if (pos == sessionManager.getMenuItems().size()) {	
			switchFragment(new HelpFragment(), pos);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
		
		else if (pos == sessionManager.getMenuItems().size() + 1) {
			switchFragment(new InviteMemberFragment(), pos);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
		
		else if (pos == sessionManager.getMenuItems().size() + 2) {
			// Logout returns to the login screen and finishes this activity; saved preferences are
			// not changed here.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}
	
	public final void replaceFragment(Fragment fragment){		
		// Used to drill down from a fragment. The change goes on the back stack so Back returns to
		// the previous fragment, and isRootFragment is cleared.
		currentFragment = fragment;
		
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

		fragmentTransaction.replace(R.id.content_frame, fragment); 
		isRootFragment = false;
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();		
	}
	
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_menu_gauche);
		
		// Passes the application context's window manager; onDestroy clears it again with null.
		injectWindowManager((WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE));

		movingLayout = (RelativeLayout) findViewById(R.id.moving_layout);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
		menuList = (ListView) findViewById(R.id.left_drawer_child);
		this.titleView = (TextView) findViewById(R.id.title);
		this.menuButton = (Button) findViewById(R.id.menu_btn);
		
		int fontSize;
		
		fontSize = screenWidth/20;
		
		// No title has been set yet at this point, so this compares against the layout's initial
		// text. A match uses a smaller font, for example 1080/25 = 43 pixels instead of 1080/20 =
		// 54.
		if (titleView.getText().toString().equals("Recommandation alimentaire")){
			fontSize = screenWidth/25;
		}
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		avatarView = (ImageView) findViewById(R.id.avatar);
		// The avatar view must be assigned before this, because the task's onPostExecute writes to
		// it.
		new AvatarLoadTask(this).execute();	
		
		// The string "null", which JSONObject.getString returns for a JSON null, opens the invite
		// fragment instead of a measures page.
		if (sessionManager.getUser().getRedirectUrl().equals("null")) {
			switchFragment(new InviteMemberFragment(), 0);
		}
		
		else {
			currentPageName = sessionManager.getUser().getRedirectUrl();
			sessionManager.setLastPage(currentPageName);
			titleView.setText("Interprétation des mesures");
			switchFragment(new MeasuresFragment(), 0);
		}

		// The icon order must match onMenuItemSelected: the server items' icons first, then the
		// three fixed entries.
		ArrayList<Integer> menuIcons = new ArrayList<Integer>();
		
		for (int s = 0; s < sessionManager.getMenuItems().size(); s++) {
			menuIcons.add(((PageItem) sessionManager.getMenuItems().get(s)).getMenuIcon()); 
		}
		
		menuIcons.add(R.drawable.btn8);
		menuIcons.add(R.drawable.btn9);
		menuIcons.add(R.drawable.btn10);
		
		MenuIconAdapter menuAdapter = new MenuIconAdapter(this, menuIcons);
		menuList.setAdapter(menuAdapter);
		menuList.setDivider(null);
		menuList.setOnItemClickListener(new DrawerItemClickListener(this));	
		this.drawerToggle = new MenuDrawerToggle(this, this, drawerLayout);
		drawerLayout.setDrawerListener(drawerToggle);	
		menuButton.setOnTouchListener(new MenuButtonTouchListener(this));
	}		

	@Override
	protected void onDestroy() {
		injectWindowManager(null);
		super.onDestroy();
	}
}
