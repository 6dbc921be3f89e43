/*
 * Pairs a title with an ordered list of strings; getItems returns the live internal list, so edits
 * through it change this object.
 */
package cn.dorlerio.icarbox.utils;

import java.util.ArrayList;
import java.util.List;

public class NamedStringList {

	private String title;
	private List<String> items;

	public NamedStringList(String title) {
		this.title = title;
		items = new ArrayList<String>();
	}

	public String getTitle() {
		return title;
	}

	public void addItem(String item) {
		items.add(item);
	}

	public List<String> getItems() {
		return items;
	}
}
