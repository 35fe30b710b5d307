package com.zalnobex.misc;

//One tab of SwipableViewsActivity: its title, icon, table and feed link.
public class CustomTabs {
	String title, tableName, link;
	int iconId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String data) {
		title = data;
	}

	public void seticonId(int data) {
		iconId = data;
	}

	public String gettableName() {
		return tableName;
	}

	public void settableName(String data) {
		tableName = data;
	}

	public void setLink(String data) {
		link = data;
	}
}
