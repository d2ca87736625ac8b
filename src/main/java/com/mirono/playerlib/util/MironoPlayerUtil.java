/*
 * Formats a count of seconds as zero-padded time, e.g. 3725 as 01:02:05.
 */
package com.mirono.playerlib.util;

public class MironoPlayerUtil {

	/**
	 * 秒数转为 HH:MM:SS
	 */
	public static String secondToString(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
