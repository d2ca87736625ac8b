package com.mirono.playerlib.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that SystemClock.sleep waits for real, as on a device, instead of
 * moving the fake clock at once (the library's speed thread sleeps a second between updates).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

	/**
	 * Blocks the calling thread for real time. The fake clock does not move, so only the test's
	 * idleFor advances it.
	 */
	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the sleeping thread's code can still see it.
			Thread.currentThread().interrupt();
		}
	}

	@Resetter
	public static void reset() {
		// Clears the paused clock between tests.
		ShadowPausedSystemClock.reset();
	}
}
