package ar.com.evlezo.ahorcado;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plain preferences file of the versions before the encrypted "sp" keys ("versionCode" among
 * them). MainActivity reads the last version from it and clears it after an upgrade from those
 * versions.
 */
public class AppPreferences {

	private static final String FILE_NAME = "AppPreferences";

	private final SharedPreferences prefs;

	public AppPreferences() {
		prefs = EvlezoApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void clear() {
		prefs.edit().clear().commit();
	}
}
