/*
 * Runs the library's MironoVideoView as the activity's whole screen, gives it three episodes to
 * play from the first, and answers its callbacks. The view asks getPlayItemData whether an item
 * may play and getCurrentPlayItems for pages of the list. Playback events are printed to standard
 * output. The activity finishes when the view reports an exit or that the whole list has played.
 */
package com.mirono.playerlib.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mirono.playerlib.view.IPlayItemListener;
import com.mirono.playerlib.view.IVideoViewListener;
import com.mirono.playerlib.view.MironoVideoView;
import com.mirono.playerlib.view.PlayItem;
import com.mirono.playerlib.view.PlayMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's use of the library: a MironoVideoView playing a list of three episodes.
 */
public class ExampleActivity extends Activity implements IPlayItemListener,
		IVideoViewListener, MironoVideoView.IVideoViewExitListener {

	/**
	 * Number of episodes built in onCreate. RunExample registers a stream for each of episodes 1
	 * to EPISODES, so both loops must cover the same range.
	 */
	public static final int EPISODES = 3;

	/**
	 * Built once in onCreate, then both given to the view and paged through by
	 * getCurrentPlayItems.
	 */
	private final List<PlayItem> items = new ArrayList<PlayItem>();

	/**
	 * RunExample registers its fake streams under the URLs this returns, so item URLs and test
	 * streams agree only while both are built here.
	 */
	public static String url(int episode) {
		return "http://media.example/episode" + episode + ".mp4";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MironoVideoView videoView = new MironoVideoView(this);
		setContentView(videoView);
		// Focus lets key events dispatched to the activity reach the view, which RunExample's OK
		// presses need.
		videoView.requestFocus();
		// Listeners are registered before playItems, so the item check and the playback events it
		// triggers find them.
		videoView.setPlayItemListener(this);
		videoView.setVideoViewListener(this);
		videoView.setVideoViewExitListener(this);
		for (int i = 1; i <= EPISODES; i++) {
			PlayItem item = new PlayItem();
			item.filmName = "Example film";
			item.contentName = "Episode " + i;
			item.downUrl = url(i);
			items.add(item);
		}
		videoView.playItems(items, 0);
	}

	@Override
	public PlayMessageInfo getPlayItemData(List<PlayItem> items, int index) {
		PlayMessageInfo info = new PlayMessageInfo();
		boolean hasStream = items.get(index).downUrl != null;
		// An item without a stream gets a status other than "1" and is not played. In the tests
		// such a status reaches onError together with this message.
		info.status = hasStream ? "1" : "404";
		info.message = hasStream ? "" : "no stream for this item";
		return info;
	}

	@Override
	public List<PlayItem> getCurrentPlayItems(int pageNo, int pageSize) {
		// Pages count from 1. With three items and pageSize 24, page 1 runs from 0 to 3 (all
		// items) and page 2 starts at 3 (an empty list). The copy keeps the view from changing
		// this list through a subList view.
		int from = Math.min((pageNo - 1) * pageSize, items.size());
		return new ArrayList<PlayItem>(items.subList(from, Math.min(from + pageSize, items.size())));
	}

	private void print(String callback, int index, int currentTime, int duration) {
		System.out.println(callback + ": item " + index + ", time " + currentTime + ", duration " + duration);
	}

	@Override
	public void onError(String errorCode, String errorCodeOther, String errorMsg) {
		System.out.println("onError: " + errorCode + " " + errorCodeOther + " " + errorMsg);
	}

	@Override
	public void onPrepared(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview, int previewTime) {
		print("onPrepared", index, currentTime, duration);
	}

	@Override
	public void onStartPlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("onStartPlay", index, currentTime, duration);
	}

	@Override
	public void onPausePlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("onPausePlay", index, currentTime, duration);
	}

	@Override
	public void onResumePlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("onResumePlay", index, currentTime, duration);
	}

	@Override
	public void onStopPlay(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("onStopPlay", index, currentTime, duration);
	}

	@Override
	public void onPlayCompleted(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("onPlayCompleted", index, currentTime, duration);
	}

	@Override
	public void bufferStart(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("bufferStart", index, currentTime, duration);
	}

	@Override
	public void bufferEnd(List<PlayItem> items, int index, int currentTime, int duration,
			Context context, boolean isPreview) {
		print("bufferEnd", index, currentTime, duration);
	}

	@Override
	public void onExit() {
		finish();
	}

	@Override
	public void onCompleted() {
		System.out.println("onCompleted: the list has played");
		finish();
	}

	@Override
	public void canExit(boolean canExit) {
	}
}
