package com.drasavo.crazytorch.model;

/**
 * One row of the navigation drawer: its title, its icon, and the counter that header rows show.
 */
public class NavDrawerItem {

	private String title;
	private int icon;
	private boolean isCounterVisible = false;
	private String count = "0";
	private boolean isHeader = false;

	public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count, boolean isHeader) {
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
		this.isHeader = isHeader;
	}

	public String getTitle() {
		return this.title;
	}

	public int getIcon() {
		return this.icon;
	}

	public boolean getCounterVisibility() {
		return this.isCounterVisible;
	}

	public String getCount() {
		return this.count;
	}

	public boolean isHeader() {
		return this.isHeader;
	}
}
