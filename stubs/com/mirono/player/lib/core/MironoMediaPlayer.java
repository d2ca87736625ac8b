/*
 * Stand-in for the Mirono player core (com.mirono.player.lib.core), which can't be had here:
 * a SurfaceView that plays downUrl through android.media.MediaPlayer. The ids that went to the
 * makers' play server are not used; with no play server it answers unpaid, no preview limit,
 * not a live show and no intro skipped, and plays no ads.
 */
package com.mirono.player.lib.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mirono.player.lib.core.interfaces.IPlayer.Status;

public class MironoMediaPlayer extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnBufferingUpdateListener {

	public enum PlayType {
		Preview
	}

	private MediaPlayer mediaPlayer = null;
	private MironoMediaPlayerListener listener = null;
	private SurfaceHolder surfaceHolder = null;
	private Status status = Status.IDLE;
	private boolean isPreview = false;
	private String apkVersionCode;
	private String appid;

	public MironoMediaPlayer(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setMediaPlayerListener(MironoMediaPlayerListener listener) {
		this.listener = listener;
	}

	public void prepare(String mid, String sid, String fid, String pid, String playtype,
			String downUrl, String mtype, String ispid, String coderate, String mediumtype,
			String epgid, String cpid, String cdnType, PlayType chargeType, String jumpType) {
		release();
		isPreview = chargeType == PlayType.Preview;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		try {
			mediaPlayer.setDataSource(downUrl);
			if (surfaceHolder != null) {
				mediaPlayer.setDisplay(surfaceHolder);
			}
			status = Status.Preparing;
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	}

	public void start() {
		mediaPlayer.start();
		status = Status.Playing;
	}

	public void start(int msec) {
		start();
		if (msec > 0) {
			listener.onSeek(msec);
		}
		listener.onMovieStart();
	}

	public void pause() {
		mediaPlayer.pause();
		status = Status.Pause;
	}

	public void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}

	public void stop() {
		mediaPlayer.stop();
		status = Status.IDLE;
	}

	public void reset() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		status = Status.IDLE;
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		status = Status.IDLE;
	}

	private boolean isPrepared() {
		return status == Status.Prepared || status == Status.Playing || status == Status.Pause;
	}

	public int getDuration() {
		return isPrepared() ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public Status getCurrentStatus() {
		return status;
	}

	public boolean onKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listener.onExit();
			return true;
		}
		return false;
	}

	public void setApkVersionCode(String apkVersionCode) {
		this.apkVersionCode = apkVersionCode;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		status = Status.Prepared;
		listener.onPrepared(isPreview, 0, "0", "0");
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return listener.onInfo(what, extra);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		status = Status.Error;
		listener.onError(what, extra, String.valueOf(what), String.valueOf(extra), "播放出错");
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		listener.onCompletion();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		listener.onSeekComplete();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		listener.onBufferingUpdate(percent);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
	}
}
