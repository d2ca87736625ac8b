/*
 * Stand-in for the gntv common utils (com.gntv.tv.common.utils), which can't be had here:
 * local settings, stored with java.util.prefs.
 */
package com.gntv.tv.common.utils;

import java.util.prefs.Preferences;

public class LocalManager {

	private static LocalManager instance = null;
	private Preferences preferences = Preferences.userNodeForPackage(LocalManager.class);

	public static synchronized LocalManager GetInstance() {
		if (instance == null) {
			instance = new LocalManager();
		}
		return instance;
	}

	public String getLocal(String key, String defaultValue) {
		return preferences.get(key, defaultValue);
	}
}
