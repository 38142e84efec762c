// Stand-in for the cocos2d-x engine's helper: integer keys are kept in the app's SharedPreferences.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {

	private static SharedPreferences prefs;

	public static void init(Context context) {
		// Only opens preferences; the engine's init does much more.
		prefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	public static int getIntegerForKey(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public static void setIntegerForKey(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
