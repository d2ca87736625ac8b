/*
 * Playback events the player view reports to the app. Each state callback carries the item list,
 * the index of the playing item, the position and duration in milliseconds, a context and a
 * preview flag. onPrepared also receives a previewTime.
 */
package com.mirono.playerlib.view;

import android.content.Context;

import java.util.List;

public interface IVideoViewListener {

	/**
	 * In the tests a refused item arrives as its status code, an empty second code and the item's
	 * message.
	 */
	public void onError(String errorCode, String errorCodeOther, String errorMsg);

	public void onPrepared(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview, int previewTime);

	public void onStartPlay(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);

	public void onPausePlay(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);

	public void onResumePlay(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);

	public void onStopPlay(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);

	public void onPlayCompleted(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);

	public void bufferStart(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);

	public void bufferEnd(List<PlayItem> items, int index, int currentTime,
			int duration, Context context, boolean isPreview);
}
