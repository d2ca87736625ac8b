/*
 * Stand-in for the Mirono statistics reporting (com.mirono.statistics), a reporting server
 * that can't be had here: it logs what would be reported.
 */
package com.mirono.statistics.report;

import android.util.Log;

public class ReportManager {

	private static final String TAG = "ReportManager";
	private static ReportManager instance = null;

	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	public void onAppLivePause() {
		Log.d(TAG, "onAppLivePause");
	}

	public void onAppLiveRosuem() {
		Log.d(TAG, "onAppLiveRosuem");
	}
}
