// Stand-in for the Baidu single-player game SDK's SharedUtil: stores in the app's SharedPreferences.
package com.duoku.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedUtil {
	private final SharedPreferences preferences;

	private SharedUtil(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SharedUtil getInstance(Context context) {
		return new SharedUtil(context);
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
