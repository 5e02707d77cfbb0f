/*
 * A static wrapper around one private SharedPreferences file. setContext must run first, as
 * BlankBaseActivity.onCreate does, before getInt or setInt can work.
 */
package com.welrimex.library.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class BlankPreferences {

	private static SharedPreferences preferences;

	public static void setContext(Context context) {
		preferences = context.getSharedPreferences("blank_preferences", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public static void setInt(String key, int value) {
		// apply writes to disk in the background, but getInt sees the new value at once.
		preferences.edit().putInt(key, value).apply();
	}
}
