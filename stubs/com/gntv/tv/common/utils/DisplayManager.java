/*
 * Stand-in for the gntv common utils (com.gntv.tv.common.utils), which can't be had here:
 * the display's real size.
 */
package com.gntv.tv.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayManager {

	private static DisplayManager instance = null;
	private int screenHeight;

	public static synchronized DisplayManager GetInstance() {
		if (instance == null) {
			instance = new DisplayManager();
		}
		return instance;
	}

	public void init(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRealMetrics(metrics);
		screenHeight = metrics.heightPixels;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
