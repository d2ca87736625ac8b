package com.mirono.playerlib.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Robolectric as the host: streams of 3 s (what a server would hold), the Activity started,
 * its clock moved with real time so that the library's timers keep pace, until the list has played.
 * A viewer presses OK twice in the first episode: pause, then resume.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

	@Test
	public void run() throws InterruptedException {
		for (int i = 1; i <= ExampleActivity.EPISODES; i++) {
			// MediaInfo(duration, preparationDelay): each stream lasts 3000 ms and takes 200 ms to
			// prepare.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ExampleActivity.url(i)),
					new ShadowMediaPlayer.MediaInfo(3000, 200));
		}
		ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
		// At most 599 steps of 100 ms, about a minute. It ends early once the list has played and
		// the activity finishes.
		for (int step = 1; !activity.isFinishing() && step < 600; step++) {
			// The real sleep lets the library's own threads run. idleFor then moves the looper
			// clock by the same amount.
			Thread.sleep(100);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			// 1.5 s and 2.5 s in, both inside the first 3 s episode.
			if (step == 15 || step == 25) {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			}
		}
	}
}
