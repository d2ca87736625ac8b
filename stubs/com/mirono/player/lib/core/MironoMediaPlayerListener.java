/*
 * Stand-in for the Mirono player core (com.mirono.player.lib.core), which can't be had here:
 * the events the engine reports to MironoVideoView.
 */
package com.mirono.player.lib.core;

import com.vad.sdk.core.base.AdEvent;

public interface MironoMediaPlayerListener {

	void onPrepared(boolean isPreview, int previewTime, String isLiveShow, String isJumpPlay);

	boolean onInfo(int what, int extra);

	boolean onError(int what, int extra, String errorCode, String errorCodeOther, String errorMsgOther);

	void onCompletion();

	void onSeek(int pos);

	void onSeekComplete();

	void onBufferingUpdate(int percent);

	void canSeek(boolean canSeek);

	void canExit(boolean canExit);

	void onAdEvent(AdEvent e);

	void onExit();

	void onMovieStart();
}
