package com.welrimex.library.activities.adapters.objects;

import java.util.List;

/**
 * A list row: the object behind it, null for a header row, and the texts of its columns.
 */
public class BlankElementContainer {

	public Object object;
	public List<String> texts;

	public BlankElementContainer(Object object, List<String> texts) {
		this.object = object;
		this.texts = texts;
	}
}
