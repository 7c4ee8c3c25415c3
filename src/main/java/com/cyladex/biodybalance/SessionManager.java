/*
 * Holds process-wide session state in a lazily created singleton. It stores the signed-in user,
 * the drawer's menu and help items, the current measurement and weight, the last page, and
 * Bluetooth and date-callback references set from elsewhere. Its request methods build form
 * parameter lists and post them through HttpJsonClient, returning the parsed JSON. parseUser turns
 * a login response into a new User and rebuilds the menu and help lists, which screens read
 * through getters after login.
 */
package com.cyladex.biodybalance;

import android.content.Context;
import android.util.Log;

import com.cyladex.biodybalance.bluetooth.blemanager.BleListener;
import com.cyladex.biodybalance.bluetooth.blemanager.BleManager;
import com.cyladex.biodybalance.model.MeasurementData;
import com.cyladex.biodybalance.model.PageItem;
import com.cyladex.biodybalance.model.User;
import com.cyladex.biodybalance.utils.DateSetCallback;
import com.cyladex.biodybalance.utils.HttpJsonClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionManager {
	
	/**
	 * The context passed on first creation is kept for the singleton's lifetime; later getInstance
	 * calls ignore their argument.
	 */
	private Context context;
	private String interpretationUrl;
	private float weight;
	private MeasurementData measurement;
	private BleManager bleManager;
	private BleListener bleListener;
	private User user;
	private DateSetCallback callback;
	private HttpJsonClient apiClient;
	/**
	 * Raw lists of PageItem that callers cast element by element. They stay null until parseUser
	 * succeeds.
	 */
	private ArrayList menuItems;
	private ArrayList helpItems;
	private String lastPage;	
	
	private static SessionManager instance = null;

	private SessionManager(Context context) {
		this.user = new User();
		this.measurement = new MeasurementData();
		this.context = context;
		this.apiClient = new HttpJsonClient();
	}

	/**
	 * synchronized, so two threads calling at the same time cannot both create an instance.
	 */
	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}	
	
	/**
	 * Builds one PageItem per array entry. An entry missing nomPage, titreMenu or urlPage is
	 * logged and skipped, so the list can be shorter than the array. A null array gives an empty
	 * list.
	 */
	private ArrayList parseMenu(JSONArray menuArray) {
		
		JSONObject obj;
		ArrayList menu = new ArrayList();
		int len;
		
		if (menuArray != null) {	
			len = menuArray.length(); 
			
			for (int i=0;i<len;i++) {
				PageItem item = new PageItem();
				
				try {
					obj = menuArray.getJSONObject(i);		
					item.setPageName(obj.getString("nomPage"));
					item.setMenuTitle(obj.getString("titreMenu"));
					item.setPageUrl(obj.getString("urlPage"));
					
					// Matching is exact and case-sensitive. A title that matches none of these
					// checks never gets setMenuIcon called.
					if (obj.getString("titreMenu").equals("Ma derni\u00e8re Mesure")) {
						item.setMenuIcon(R.drawable.btn1);
					}									
					
					if (obj.getString("titreMenu").equals("Mon Compte")) {
						item.setMenuIcon(R.drawable.btn6);
					}				
					
					if (obj.getString("titreMenu").equals("Analyse Nutritionnelle")) {
						item.setMenuIcon(R.drawable.btn3);
					}				
					
					if (obj.getString("titreMenu").equals("Mise \u00e0 jour des mensurations")) {
						item.setMenuIcon(R.drawable.btn7);
					}				
					
					if (obj.getString("titreMenu").equals("Recommandation sportive")) {
						item.setMenuIcon(R.drawable.btn4);
					}				
					
					if (obj.getString("titreMenu").equals("Recommandation Alimentaire")) {
						item.setMenuIcon(R.drawable.btn2);
					}				
					
					if (obj.getString("titreMenu").equals("Recettes")) {
						item.setMenuIcon(R.drawable.btn5);
					}				

					menu.add(item);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Stores the list in the field as well as returning it; parseUser assigns the same list
		// again.
		menuItems = menu;
		return menu;
	}
	
	/**
	 * Follows the same skip rules and null handling as parseMenu, using titreAide and urlAide.
	 * Help items get no page name or icon.
	 */
	private ArrayList parseHelp(JSONArray helpArray) {
		
		JSONObject obj;
		ArrayList menu = new ArrayList();
		int len;
		
		if (helpArray != null) {	
			len = helpArray.length(); 
			
			for (int i=0;i<len;i++) {
				PageItem item = new PageItem();
				try {
					obj = helpArray.getJSONObject(i);					
					item.setMenuTitle(obj.getString("titreAide"));
					item.setPageUrl(obj.getString("urlAide"));
					menu.add(item);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		helpItems = menu;
		return menu;
	}	
	
	public final User getUser() {
		return user;
	}
	
	public final JSONObject requestPasswordReset(String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mail", email));
		params.add(new BasicNameValuePair("mobile", "true"));
		
		// Returns whatever postForm returns. The mobile flag is sent as the string "true".
		return HttpJsonClient.postForm("http://api.example/auth/index/forgetPassword", params);
	}	
	
	public final JSONObject sendMeasure(String user, float weight, String version, String z200, String z50, String z5, String a50) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each value is logged before it is sent. The weight is sent as String.valueOf(float), so
		// 72.5f becomes "72.5".
		params.add(new BasicNameValuePair("poids", String.valueOf(weight)));
		Log.e("mesure poids", String.valueOf(weight));
		params.add(new BasicNameValuePair("ver", version));
		Log.e("mesure version", version + " ");
		params.add(new BasicNameValuePair("z200", z200));
		Log.e("mesure z200", z200 + " ");
		params.add(new BasicNameValuePair("z50", z50));
		Log.e("mesure z50", z50 + " ");
		params.add(new BasicNameValuePair("z5", z5));
		Log.e("mesure z5", z5 + " ");
		params.add(new BasicNameValuePair("a50", a50));
		Log.e("mesure a50", a50 + " ");
		params.add(new BasicNameValuePair("user", user));
		Log.e("mesure user", user + " ");
		
		return HttpJsonClient.postForm("http://api.example/whitebox/sendBBData", params);
	}
	
	public final JSONObject sendDetailedMeasure(String user, int jour, int mois, int an, char sex, 
			char bonnet, float weight, int cm, int nap, String email, String type, String version, String ia200, String ia50, String ia5, String a50) {
		// Posts to the same endpoint as sendMeasure with added profile fields. chars go out as
		// one-character strings and ints in decimal, and the ia200, ia50 and ia5 arguments use the
		// z200, z50 and z5 keys.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("jour", String.valueOf(jour)));
		params.add(new BasicNameValuePair("mois", String.valueOf(mois)));
		params.add(new BasicNameValuePair("annee", String.valueOf(an)));
		params.add(new BasicNameValuePair("sexe", String.valueOf(sex)));
		params.add(new BasicNameValuePair("bonnet", String.valueOf(bonnet))); 
		params.add(new BasicNameValuePair("poids", String.valueOf(weight)));
		params.add(new BasicNameValuePair("taille", String.valueOf(cm)));
		params.add(new BasicNameValuePair("nap", String.valueOf(nap)));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("user", user));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("ver", version));
		params.add(new BasicNameValuePair("z200", ia200));
		params.add(new BasicNameValuePair("z50", ia50));
		params.add(new BasicNameValuePair("z5", ia5));
		params.add(new BasicNameValuePair("a50", a50));
		
		return HttpJsonClient.postForm("http://api.example/whitebox/sendBBData", params);
	}	
	
	public final JSONObject login(String email, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("adresse_mail", email));
		params.add(new BasicNameValuePair("mot_de_passe", password));
		params.add(new BasicNameValuePair("mobile", "true"));
		
		// LoginTask treats a null return from this call as a failed login.
		return HttpJsonClient.postForm("https://api.example/auth/auth/connexion", params);
	}
	
	public final void setWeight(float weight) {
		this.weight = weight;
	}
	
	public final void setMeasurement(MeasurementData measurement) {
		this.measurement = measurement;
	}
	
	public final void setBleManager(BleManager bleManager) {
		this.bleManager = bleManager;
	}
	
	public final void setBleListener(BleListener bleListener) {
		this.bleListener = bleListener;
	}	
	
	public final void setCallback(DateSetCallback callback) {
		this.callback = callback;
	}	
	
	public final MeasurementData getMeasurement() {
		return measurement;
	}
	
	public final void setInterpretationUrl(String interpretationUrl) {
		this.interpretationUrl = interpretationUrl;
	}	
	
	public final void setLastPage(String lastPage) {
		this.lastPage = lastPage;
	}	
	
	public final String getInterpretationUrl() {
		return interpretationUrl;
	}
	
	public final float getWeight() {
		return weight;
	}
	
	public final String parseUser(final String str) {
		JSONObject obj;

		// The user is built in a local object and the field is assigned only after every read
		// succeeds. A response missing any key therefore keeps the previous user and lists and
		// returns null. On success the fixed marker "200" is returned; LoginTask checks only that
		// it is non-null.
		try {
			obj = new JSONObject(str);
			final User parsedUser = new User();

			parsedUser.setId(obj.getString("id"));
			parsedUser.setFirstName(obj.getString("firstname"));
			parsedUser.setLastName(obj.getString("lastname"));
			parsedUser.setEmail(obj.getString("email"));
			// The avatar value is appended to a fixed base URL, which AvatarLoadTask later opens.
			parsedUser.setAvatarUrl("http://api.example/members/" + obj.getString("avatar"));
			parsedUser.setMgLost(obj.getString("mgLost"));
			parsedUser.setRedirectUrl(obj.getString("URL_Redirect"));
			parsedUser.setMenuUrls(obj.getJSONArray("URLS_Menu"));
			parsedUser.setHelpUrls(obj.getJSONArray("URLS_Help"));
			this.user = parsedUser;
			// This must come after the user assignment, because the lists are built from the new
			// user's arrays.
			this.menuItems = parseMenu(user.getMenuUrls());
			this.helpItems = parseHelp(user.getHelpUrls());	
			return "200";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}	
	
	public final DateSetCallback getCallback() {
		return callback;
	}	
	
	public final ArrayList getMenuItems() {
		return menuItems;
	}
	
	public final String getLastPage() {
		return lastPage;
	}
	
	public final ArrayList getHelpItems() {
		return helpItems;
	}	
	
	public final BleManager getBleManager() {
		return bleManager;
	}	

	public final BleListener getBleListener() {
		return bleListener;
	}	
}
