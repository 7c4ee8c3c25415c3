/*
 * Holds one page entry, set field by field. The getters use shorter names, so getTitle returns the
 * menu title and getUrl the page url, and the tests pick help entries by that title.
 */
package com.cyladex.biodybalance.model;

/**
 * A page of the side menu or of the help list: its name, its menu title, its url and its icon.
 */
public final class PageItem {
	private String pageName;
	private String menuTitle;
	private String pageUrl;
	private int menuIcon;

	public final void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public final String getTitle() {
		return menuTitle;
	}

	public final void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}

	public final String getUrl() {
		return pageUrl;
	}

	public final void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public final int getMenuIcon() {
		return menuIcon;
	}

	public final void setMenuIcon(int menuIcon) {
		this.menuIcon = menuIcon;
	}
}
