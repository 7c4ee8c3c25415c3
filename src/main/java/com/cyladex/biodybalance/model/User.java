/*
 * A mutable holder for the signed-in account: every field starts null and is filled through its
 * setter, and each getter returns exactly what was last set. The text fields stay strings, mgLost
 * included, so nothing is parsed here.
 */
package com.cyladex.biodybalance.model;

import org.json.JSONArray;

/**
 * The signed-in account, as SessionManager.parseUser reads it from the login reply.
 */
public final class User {
	private String id;
	private String firstName;
	private String lastName;
	private String email;
	private String avatarUrl;
	private String mgLost;
	private String redirectUrl;
	/**
	 * Both lists are kept as the JSONArray objects passed in, not copied, so a change made through
	 * a getter's result is seen by every later reader of this User.
	 */
	private JSONArray menuUrls;
	private JSONArray helpUrls;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getFirstName() {
		return firstName;
	}

	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public final String getLastName() {
		return lastName;
	}

	public final void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getMgLost() {
		return mgLost;
	}

	public final void setMgLost(String mgLost) {
		this.mgLost = mgLost;
	}

	public final String getRedirectUrl() {
		return redirectUrl;
	}

	public final void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public final JSONArray getMenuUrls() {
		return menuUrls;
	}

	public final void setMenuUrls(JSONArray menuUrls) {
		this.menuUrls = menuUrls;
	}

	public final JSONArray getHelpUrls() {
		return helpUrls;
	}

	public final void setHelpUrls(JSONArray helpUrls) {
		this.helpUrls = helpUrls;
	}
}
