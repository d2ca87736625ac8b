/*
 * Writes info and debug messages to the Android log under one fixed tag.
 */
package com.mirono.playerlib.util;

import android.util.Log;

public class LogMironoPlayer {

	private static final String TAG = "MironoPlayer";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
