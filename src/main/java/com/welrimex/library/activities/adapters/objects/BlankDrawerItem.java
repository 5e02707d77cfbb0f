/*
 * A drawer entry. Its id is what HomeActivity compares with the stored selection, and it also
 * holds an optional icon, a group heading, a title and text. resetFragments stays false unless it
 * is set.
 */
package com.welrimex.library.activities.adapters.objects;

public class BlankDrawerItem {

	public Integer id;
	public Integer icon;
	public String group;
	public String title;
	public String text;
	public boolean resetFragments;

	public BlankDrawerItem(Integer id, String group, String title, String text) {
		// This form leaves the icon null.
		this(id, null, group, title, text);
	}

	public BlankDrawerItem(Integer id, Integer icon, String group, String title, String text) {
		this.id = id;
		this.icon = icon;
		this.group = group;
		this.title = title;
		this.text = text;
	}
}
