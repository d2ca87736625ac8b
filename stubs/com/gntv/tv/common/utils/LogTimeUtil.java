/*
 * Stand-in for the gntv common utils (com.gntv.tv.common.utils), which can't be had here:
 * logs a step with the time since the last one.
 */
package com.gntv.tv.common.utils;

import android.os.SystemClock;
import android.util.Log;

public class LogTimeUtil {

	private static long lastTime = 0;

	public static synchronized void logTime(String msg) {
		long now = SystemClock.elapsedRealtime();
		Log.d("LogTimeUtil", msg + " +" + (now - lastTime) + "ms");
		lastTime = now;
	}
}
