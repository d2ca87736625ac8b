/*
 * Converts dp or sp to pixels, and pixels to dp, with the context's display metrics; the added 0.5
 * rounds when callers cast to int: 5 dp at density 1.75 is 8.75, then 9.25, then 9.
 */
package com.mirono.playerlib.util;

import android.content.Context;

public class DisplayUtil {

	public static float dip2px(float dipValue, Context context) {
		return dipValue * context.getResources().getDisplayMetrics().density + 0.5f;
	}

	public static float sp2px(float spValue, Context context) {
		return spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
	}

	public static float px2dip(float pxValue, Context context) {
		return pxValue / context.getResources().getDisplayMetrics().density + 0.5f;
	}
}
