/*
 * Drives a real MironoVideoView through PlayerTestBase. Each test starts playback with playItems,
 * presses keys, and moves the fake clock with idleFor or lets real timers run with waitReal. It
 * then checks recorded callback strings such as "onStartPlay 1 0 60000" (name, index, position ms,
 * duration ms) and the view's private parts, read by field name. engine() lets a test fire player
 * events directly.
 */
package com.mirono.playerlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.player.lib.core.MironoMediaPlayer.PlayType;
import com.mirono.player.lib.core.interfaces.IPlayer.Status;
import com.mirono.playerlib.R;
import com.mirono.playerlib.view.standard.DSJSelecterView;
import com.mirono.playerlib.view.standard.FilmSelecterView;
import com.mirono.playerlib.view.standard.PlayProgressbar;
import com.mirono.playerlib.view.standard.PlaySelectItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MironoVideoViewTest extends PlayerTestBase {

	private String text(String name) {
		return ((TextView) part(name)).getText().toString();
	}

	/**
	 * isShown is true only when the view and all its ancestors are visible, so a hidden panel also
	 * hides its children.
	 */
	private boolean shown(String name) {
		return ((View) part(name)).isShown();
	}

	/**
	 * Starts at index 0 and returns once playback has begun, so the next keys reach a playing
	 * view.
	 */
	private void play(PlayItem... items) {
		view.playItems(java.util.Arrays.asList(items), 0);
		waitFor("onStartPlay 0");
	}

	private static PlayItem resumingAt30() {
		PlayItem item = item("ep", 60);
		item.continuePlayTime = 30;
		return item;
	}

	@Test
	public void playsAListWithNamesAndProgress() {
		List<PlayItem> items = items(2, 60);
		view.playItems(items, 1);
		waitFor("onPrepared 1 0 60000");
		waitFor("onStartPlay 1 0 60000");
		assertEquals("film ep1", text("filmNameView"));
		assertEquals("ep1", text("contentNameView"));
		// The fake clock moves 5 s, then a real wait of just over a second lets the view's
		// progress update run, so the bar reads 5000 of 60000 ms.
		idleFor(5000);
		waitReal(1100);
		PlayProgressbar bar = part("progressbar");
		assertEquals(5000, bar.getProgress(), 0);
		assertEquals(60000, bar.getMax());
	}

	@Test
	public void refusedItemReportsErrorAndPlaysNothing() {
		PlayItem refused = item("refused", 60);
		refused.downUrl = null;
		view.playItems(Collections.singletonList(refused), 0);
		// Status "403" with message "refused" comes back as onError with an empty second code,
		// hence the two spaces. Nothing is prepared and the player stays IDLE.
		waitFor("onError 403  refused");
		waitReal(100);
		assertEquals(null, time("onPrepared"));
		assertEquals(Status.IDLE, player().getCurrentStatus());
	}

	@Test
	public void resumePointCountsDownAndOkPlaysFromStart() {
		play(resumingAt30());
		called("onStartPlay 0 30000 60000");
		assertEquals(30000, player().getCurrentPosition());
		idleFor(1000);
		waitReal(1100);
		assertTrue(shown("beginPlaytv"));
		// One second after start the prompt reads begin_play followed by 10. OK then hides it and
		// restarts from 0 while still playing.
		assertEquals(activity.getString(R.string.begin_play) + " 10", text("beginPlaytv"));
		key(KeyEvent.KEYCODE_ENTER);
		assertFalse(shown("beginPlaytv"));
		assertEquals(0, player().getCurrentPosition());
		assertEquals(Status.Playing, player().getCurrentStatus());
	}

	@Test
	public void okPausesAndResumes() {
		play(item("ep", 60));
		key(KeyEvent.KEYCODE_ENTER);
		called("onPausePlay 0");
		assertEquals(Status.Pause, player().getCurrentStatus());
		assertTrue(shown("pauseView"));
		// Both OK and the play/pause media key toggle playback: pausing shows pauseView and
		// resuming hides it.
		key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		called("onResumePlay 0");
		assertEquals(Status.Playing, player().getCurrentStatus());
		assertFalse(shown("pauseView"));
	}

	@Test
	public void heldRightSeeksFurtherEachRepeatThenHides() {
		play(item("ep", 3600));
		waitReal(100);
		PlayProgressbar bar = part("progressbar");
		down(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(bar.isShown());
		int last = (int) bar.getProgress();
		// The 14 repeats add 10, 20, and so on up to 130 s, then 130 s again: 1040 s in all, which
		// the bar's first child shows as 00:17:20.
		for (int step = 10; step <= 140; step += 10) {
			down(KeyEvent.KEYCODE_DPAD_RIGHT);
			// 10 s more each repeat; the added seek_time stops at 120 s
			assertEquals(Math.min(step, 130) * 1000, (int) bar.getProgress() - last);
			last = (int) bar.getProgress();
		}
		assertEquals("00:17:20", ((TextView) bar.getChildAt(0)).getText().toString());
		// Releasing the key seeks the player to the shown target within 100 ms and starts
		// buffering. About two seconds after bufferEnd the bar hides.
		up(KeyEvent.KEYCODE_DPAD_RIGHT);
		called("bufferStart 0");
		assertEquals(last, player().getCurrentPosition(), 100);
		waitFor("bufferEnd 0");
		waitReal(2100);
		assertFalse(bar.isShown());
	}

	@Test
	public void episodeListPlaysTheChosenItem() {
		// With eight items the episode list's adapter holds six rows. DOWN opens the list, a
		// second DOWN moves to item 1, and OK plays it while stopping item 0. UP reopens the list
		// and BACK hides it.
		view.playItems(items(8, 60), 0);
		waitFor("onStartPlay 0");
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		DSJSelecterView selecter = part("dsjSelecterView");
		ListView list = selecter.getVListView();
		assertTrue(list.isShown());
		assertEquals(6, list.getAdapter().getCount());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("onStartPlay 1 0 60000");
		called("onStopPlay 0");
		assertFalse(list.isShown());
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(list.isShown());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(list.isShown());
	}

	@Test
	public void seriesListIsFetchedByPagesAndPlaysTheChosenEpisode() {
		series.addAll(items(30, 60));
		view.setMulitPlayType(MironoVideoView.PLAY_FILM_TYPE_MULTI);
		List<PlayItem> given = new ArrayList<PlayItem>(Collections.singletonList(item("given", 60)));
		// In multi mode the given one-item list is filled to the 30-item total, with page 2 of
		// size 24 requested, and the given item stays at position 2. The list opened by UP starts
		// on the row for position 2; DOWN then OK plays position 3.
		view.playItems(given, 2, 30);
		waitFor("onStartPlay 0 0 60000");
		waitFor("page 2 24");
		waitReal(100);
		assertEquals(30, given.size());
		assertEquals("given", given.get(2).contentName);
		key(KeyEvent.KEYCODE_DPAD_UP);
		FilmSelecterView selecter = part("filmSelecterView");
		assertTrue(selecter.getVListView().isShown());
		assertTrue(selecter.getVScrollBar().isShown());
		PlaySelectItem current = (PlaySelectItem) selecter.getVListView().getSelectedView();
		assertEquals("about ep2", current.getTvBottom().getText().toString());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("onStartPlay 3 0 60000");
		assertEquals("film ep3", text("filmNameView"));
	}

	@Test
	public void seriesWithoutPagesShowsToast() {
		view.setMulitPlayType(MironoVideoView.PLAY_FILM_TYPE_MULTI);
		view.playItems(Collections.singletonList(item("given", 60)), 0, 30);
		waitFor("onStartPlay 0");
		waitReal(200);
		// With no series pages the view shows a toast saying the list could not be fetched.
		assertEquals("获取列表信息失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void completionPlaysTheNextThenCompletes() {
		// Two-second items: moving the clock 2 s completes item 0, a toast announces the next one,
		// item 1 starts from 0, and its end reports onCompleted.
		view.playItems(items(2, 2), 0);
		waitFor("onStartPlay 0");
		idleFor(2000);
		called("onPlayCompleted 0");
		assertEquals("即将播放下一个节目", ShadowToast.getTextOfLatestToast());
		waitFor("onStartPlay 1 0 2000");
		idleFor(2000);
		waitFor("onCompleted");
	}

	@Test
	public void stopReportsPositionAndStartPlaysAgain() {
		play(item("ep", 60));
		idleFor(5000);
		waitReal(1100);
		// onStop followed by onStart(Preview) resumes at the 5-second mark. doStop afterwards
		// reports that position, and reset returns the player to IDLE.
		view.onStop();
		view.onStart(PlayType.Preview);
		waitFor("onStartPlay 0 5000 60000");
		waitReal(1100);
		view.doStop();
		assertEquals(5000, time("onStopPlay 0"), 100);
		view.reset();
		assertEquals(Status.IDLE, player().getCurrentStatus());
	}

	@Test
	public void stopBeforePlaybackBeganReportsTheResumePoint() {
		view.playItems(Collections.singletonList(resumingAt30()), 0);
		sleep(100); // granted, not yet prepared
		// Before preparation, and with seeking refused by the engine, doStop reports the 30-second
		// resume point and a duration of 0.
		engine().canSeek(false);
		view.doStop();
		called("onStopPlay 0 30000 0");
	}

	@Test
	public void bufferingAndErrors() {
		play(item("ep", 60));
		// The first info code must raise bufferStart and show the spinner; the second must raise
		// bufferEnd and hide it.
		engine().onInfo(701, 0);
		waitFor("bufferStart 0");
		assertTrue(shown("loadingView"));
		engine().onInfo(32774, 0);
		waitFor("bufferEnd 0");
		assertFalse(shown("loadingView"));
		PlayItem broken = item("broken", 60);
		broken.downUrl = "http://media.test/none";
		// broken's URL has no registered media info. The error arrives with codes 1 and -1004, and
		// OK pressed on the error leads to onExit.
		view.playItems(Collections.singletonList(broken), 0);
		waitFor("onError 1 -1004 播放出错");
		key(KeyEvent.KEYCODE_ENTER);
		called("onExit");
	}

	private void speedShows(String speed) {
		// Polls for up to 3 s of real time, because the speed text is set from a thread that
		// updates once a second.
		long end = System.currentTimeMillis() + 3000;
		while (!speed.equals(text("speedView")) && System.currentTimeMillis() < end) {
			waitReal(10);
		}
		assertEquals(speed, text("speedView"));
	}

	@Test
	public void loadingShowsTheDownloadSpeed() {
		ShadowTrafficStats.setTotalRxBytes(1024 * 1024);
		speedShows("1024KB/s");
		assertTrue(shown("speedView"));
		key(KeyEvent.KEYCODE_BACK);
		waitReal(1100);
		String shown = text("speedView");
		ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
		waitReal(1100);
		assertEquals("BACK ends the speed thread", shown, text("speedView"));
		view.reset();
		// After reset the updates resume from the last reading of 1 MiB, so a counter at 3 MiB
		// shows 2048KB/s.
		speedShows("2048KB/s");
	}

	@Test
	public void skipIntroHintAndLiveShow() {
		play(item("ep", 60));
		// After this second onPrepared the test expects the skip hint to show and be gone within 5
		// s of fake time. It also expects LEFT to bring up no progress bar and OK to leave
		// playback running.
		engine().onPrepared(false, 0, "2", "1");
		waitFor("onStartPlay 0");
		idleFor(0);
		assertTrue(shown("hintJumptv"));
		idleFor(5000);
		assertFalse(shown("hintJumptv"));
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertFalse(((View) part("progressbar")).isShown());
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(Status.Playing, player().getCurrentStatus());
	}

	@Test
	public void keysHandedToThePlayer() {
		play(resumingAt30());
		assertTrue(shown("beginPlaytv"));
		// A key handed over this way acts as if pressed: BACK clears the resume prompt and exits.
		view.setOnkeyDownMediaPlay(KeyEvent.KEYCODE_BACK);
		assertFalse(shown("beginPlaytv"));
		called("onExit");
	}

	@Test
	public void logoAndAppId() {
		view.isShowPlayLogo(true);
		assertTrue(shown("logoView"));
		view.isShowPlayLogo(false);
		assertFalse(shown("logoView"));
		view.setAppVersionCodeAndId("12", "app");
		assertEquals("12", org.robolectric.util.ReflectionHelpers.getField(player(), "apkVersionCode"));
		assertEquals("app", org.robolectric.util.ReflectionHelpers.getField(player(), "appid"));
	}
}
