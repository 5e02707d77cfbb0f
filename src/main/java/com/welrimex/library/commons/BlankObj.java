package com.welrimex.library.commons;

import android.content.Context;

/**
 * Base of the stored objects: they keep the Context they were made with and are equal when their
 * class and id are equal.
 */
public class BlankObj {

	public Context context;
	public Integer id;

	public BlankObj(Context context) {
		this.context = context;
	}

	/**
	 * A null object gives an empty text.
	 */
	public static String toString(Object obj) {
		return (obj == null ? "" : obj.toString());
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && id != null && id.equals(((BlankObj) obj).id);
	}

	@Override
	public int hashCode() {
		return (id == null ? 0 : id.hashCode());
	}
}
