/*
 * Puts a MironoVideoView in a Robolectric activity and acts as all three of its listeners,
 * appending each callback to calls as a string. Items are registered by URL with the shadow media
 * player. The tests alternate real sleeps, which let the view's threads and timers run, with
 * idling of the main looper, which runs what they posted, until an expected string appears.
 * Private parts of the view are read by field name through reflection.
 */
package com.mirono.playerlib.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.mirono.player.lib.core.MironoMediaPlayer;
import com.mirono.player.lib.core.MironoMediaPlayerListener;
import com.mirono.playerlib.view.standard.ControllerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A MironoVideoView in an Activity, with the caller's listeners recording each callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase implements IPlayItemListener, IVideoViewListener,
		MironoVideoView.IVideoViewExitListener {

	protected Activity activity;
	protected MironoVideoView view;
	/**
	 * Copy-on-write, so time() can iterate while a callback on another thread appends.
	 */
	protected final List<String> calls = new CopyOnWriteArrayList<String>();
	/**
	 * Pages served by getCurrentPlayItems; empty unless a test fills it.
	 */
	protected final List<PlayItem> series = new ArrayList<PlayItem>();

	@Before
	public void setUpView() {
		activity = Robolectric.setupActivity(Activity.class);
		view = new MironoVideoView(activity);
		activity.setContentView(view);
		view.requestFocus();
		view.setPlayItemListener(this);
		view.setVideoViewListener(this);
		view.setVideoViewExitListener(this);
	}

	/** An item whose stream lasts the given seconds. */
	public static PlayItem item(String name, int seconds) {
		PlayItem item = new PlayItem();
		item.filmName = "film " + name;
		item.contentName = name;
		item.FilmDetail = "about " + name;
		item.downUrl = "http://media.test/" + name;
		// Registers the stream under its URL with the duration in milliseconds and no preparation
		// delay. Names must differ within a test, or a later registration replaces an earlier
		// one's duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.downUrl),
				new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
		return item;
	}

	public static List<PlayItem> items(int count, int seconds) {
		List<PlayItem> items = new ArrayList<PlayItem>();
		for (int i = 0; i < count; i++) {
			items.add(item("ep" + i, seconds));
		}
		return items;
	}

	/** Runs the main looper, waiting for real threads and timers, until the call is seen. */
	protected void waitFor(String call) {
		long end = System.currentTimeMillis() + 10000;
		while (time(call) == null) {
			// Fails after 10 s of real time, listing every call recorded so far.
			assertTrue("no " + call + " in " + calls, System.currentTimeMillis() < end);
			sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	protected void called(String call) {
		assertTrue("no " + call + " in " + calls, time(call) != null);
	}

	/** The current time of the last callback that starts with the given words. */
	protected Integer time(String call) {
		Integer time = null;
		for (String c : calls) {
			// Appending a space matches whole words only: "onStartPlay 1" matches "onStartPlay 1 0
			// 60000" but not "onStartPlay 10 0 60000". The loop keeps the last match.
			if ((c + " ").startsWith(call + " ")) {
				String[] words = c.split(" +");
				// Four words mark a record() entry, whose third word is the position in ms. Other
				// entries such as "page 2 24" or "onExit" give 0. Splitting on runs of spaces
				// turns "onError 403  refused" into three words.
				time = words.length == 4 ? Integer.valueOf(words[2]) : Integer.valueOf(0);
			}
		}
		return time;
	}

	/** Waits real time for the timers, then runs what they posted. */
	protected void waitReal(long millis) {
		// Unlike idleFor, this does not move the fake clock; it only runs what is due at the
		// current fake time.
		sleep(millis);
		shadowOf(getMainLooper()).idle();
	}

	protected void idleFor(long millis) {
		// Advances the fake clock and runs each task that falls due in that span, without waiting
		// any real time.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Wrapped so that helpers and listener methods need not declare InterruptedException.
			throw new RuntimeException(e);
		}
	}

	protected void key(int keyCode) {
		down(keyCode);
		up(keyCode);
	}

	protected void down(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Idling after each event runs what the key posted before the next event arrives.
		shadowOf(getMainLooper()).idle();
	}

	protected void up(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(getMainLooper()).idle();
	}

	/** A part of the view or of its controller, by its field's name. */
	@SuppressWarnings("unchecked")
	protected <T> T part(String name) {
		// Fields of MironoVideoView are found first; any other name is looked up on the
		// ControllerView. The unchecked cast fails only where the caller assigns the result to the
		// wrong type.
		Object owner = ReflectionHelpers.hasField(MironoVideoView.class, name) ? view : controller();
		return (T) ReflectionHelpers.getField(owner, name);
	}

	protected ControllerView controller() {
		return ReflectionHelpers.getField(view, "controllerView");
	}

	protected MironoMediaPlayer player() {
		return ReflectionHelpers.getField(view, "mironoMediaPlayer");
	}

	/** The listener MironoVideoView registered on the player, as the engine calls it. */
	protected MironoMediaPlayerListener engine() {
		return ReflectionHelpers.getField(player(), "listener");
	}

	@Override
	public PlayMessageInfo getPlayItemData(List<PlayItem> items, int index) {
		PlayMessageInfo info = new PlayMessageInfo();
		// An item with a URL is granted with "1" and one without gets "403"; the message is
		// "refused" in both cases.
		info.status = items.get(index).downUrl != null ? "1" : "403";
		info.message = "refused";
		return info;
	}

	@Override
	public List<PlayItem> getCurrentPlayItems(int pageNo, int pageSize) {
		calls.add("page " + pageNo + " " + pageSize);
		sleep(50); // the caller's server answers after the item is granted
		// Pages count from 1: with 30 series items, page 2 of size 24 runs from 24 to 30, six
		// items. A pageNo below 1 gives a negative start, and subList throws.
		int from = Math.min((pageNo - 1) * pageSize, series.size());
		return new ArrayList<PlayItem>(series.subList(from, Math.min(from + pageSize, series.size())));
	}

	private void record(String name, int index, int currentTime, int duration) {
		// Writes the format that time() parses: name, index, position and duration, separated by
		// single spaces.
		calls.add(name + " " + index + " " + currentTime + " " + duration);
	}

	@Override
	public void onError(String errorCode, String errorCodeOther, String errorMsg) {
		calls.add("onError " + errorCode + " " + errorCodeOther + " " + errorMsg);
	}

	@Override
	public void onPrepared(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview, int previewTime) {
		record("onPrepared", index, currentTime, duration);
	}

	@Override
	public void onStartPlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("onStartPlay", index, currentTime, duration);
	}

	@Override
	public void onPausePlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("onPausePlay", index, currentTime, duration);
	}

	@Override
	public void onResumePlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("onResumePlay", index, currentTime, duration);
	}

	@Override
	public void onStopPlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("onStopPlay", index, currentTime, duration);
	}

	@Override
	public void onPlayCompleted(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("onPlayCompleted", index, currentTime, duration);
	}

	@Override
	public void bufferStart(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("bufferStart", index, currentTime, duration);
	}

	@Override
	public void bufferEnd(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		record("bufferEnd", index, currentTime, duration);
	}

	@Override
	public void onExit() {
		calls.add("onExit");
	}

	@Override
	public void onCompleted() {
		calls.add("onCompleted");
	}

	@Override
	public void canExit(boolean canExit) {
	}
}
