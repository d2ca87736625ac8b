/*
 * Stand-in for the gntv common utils (com.gntv.tv.common.utils), which can't be had here:
 * the debug log.
 */
package com.gntv.tv.common.utils;

import android.util.Log;

public class LogUtil {

	public static void d(String msg) {
		Log.d("LogUtil", msg);
	}
}
