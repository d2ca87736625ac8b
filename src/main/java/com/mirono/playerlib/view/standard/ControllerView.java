/*
 * Builds in code the overlay drawn over the video. It has title lines at the top left, a logo at
 * the top right, a centred loading spinner with download speed, a centred pause icon, a progress
 * bar along the bottom, and two hidden 300 dp panels on the right for episode lists. Callers
 * switch these parts through showPlayStatus and the do, show and hint methods. They push position
 * updates through updatePlayStatus and seek targets through setSeekProgress, and pass list data
 * and click listeners on to the two selecter views.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.player.lib.core.interfaces.IPlayer.Status;
import com.mirono.playerlib.R;
import com.mirono.playerlib.util.DisplayUtil;
import com.mirono.playerlib.view.PlayItem;
import com.mirono.playerlib.view.standard.DSJListView.OnDSJItemClickListener;
import com.mirono.playerlib.view.standard.PlaySeriesListView.OnFilmItemClickListener;

import java.util.List;

/**
 * 播放控制层：标题、台标、加载及网速、暂停标志、进度条和选集
 */
public class ControllerView extends RelativeLayout {

	/**
	 * Assigned first in init, because newTextView and sideParams read it while the children are
	 * built.
	 */
	private Context mContext;
	private TextView filmNameView;
	private TextView contentNameView;
	private ImageView logoView;
	private LinearLayout loadingView;
	private TextView speedView;
	private ImageView pauseView;
	private PlayProgressbar progressbar;
	private DSJSelecterView dsjSelecterView;
	private FilmSelecterView filmSelecterView;
	/**
	 * Bytes received device-wide at construction. Each setSpeedText reports the difference from
	 * this value, then moves it forward.
	 */
	private long lastRxBytes = TrafficStats.getTotalRxBytes();

	public ControllerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// 30 dp in pixels, shared by the title padding and by the logo and progress bar margins.
		int margin = (int) DisplayUtil.dip2px(30, context);

		// 标题
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setPadding(margin, margin, margin, 0);
		filmNameView = newTextView(30);
		contentNameView = newTextView(24);
		titleLayout.addView(filmNameView);
		titleLayout.addView(contentNameView);
		addView(titleLayout);

		// 台标
		logoView = new ImageView(context);
		logoView.setBackgroundResource(R.drawable.cs_play_logo);
		LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logoParams.setMargins(0, margin, margin, 0);
		addView(logoView, logoParams);

		// 加载中及下载速度
		loadingView = new LinearLayout(context);
		loadingView.setOrientation(LinearLayout.VERTICAL);
		loadingView.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingView.addView(new ProgressBar(context));
		speedView = newTextView(20);
		loadingView.addView(speedView);
		// RelativeLayout draws children in the order added. The pause icon added next therefore
		// lies over the spinner in the same centre, and the selecter panels added last cover
		// everything.
		addView(loadingView, centerParams());

		// 暂停标志
		pauseView = new ImageView(context);
		pauseView.setImageResource(android.R.drawable.ic_media_pause);
		pauseView.setVisibility(GONE);
		addView(pauseView, centerParams());

		// 进度条
		progressbar = new PlayProgressbar(context);
		LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progressParams.setMargins(margin, 0, margin, margin);
		addView(progressbar, progressParams);

		// 选集
		dsjSelecterView = new DSJSelecterView(context);
		dsjSelecterView.setVisibility(GONE);
		addView(dsjSelecterView, sideParams());
		filmSelecterView = new FilmSelecterView(context);
		filmSelecterView.setVisibility(GONE);
		addView(filmSelecterView, sideParams());
	}

	private TextView newTextView(float sp) {
		TextView tv = new TextView(mContext);
		tv.setTextColor(Color.parseColor("#f1f1f1"));
		// The size is given in pixels already scaled by sp2px, so the font scale is applied
		// exactly once.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(sp, mContext));
		return tv;
	}

	private LayoutParams centerParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	private LayoutParams sideParams() {
		// Both selecter panels share this slot: 300 dp wide, full height, against the right edge.
		LayoutParams params = new LayoutParams((int) DisplayUtil.dip2px(300, mContext),
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return params;
	}

	public void setFilmName(String filmName) {
		filmNameView.setText(filmName);
	}

	public void setContentName(String contentName) {
		contentNameView.setText(contentName);
	}

	public void isShowPlayLogo(boolean isShow) {
		logoView.setVisibility(isShow ? VISIBLE : GONE);
	}

	/**
	 * 显示自上次调用以来的下载速度，每秒调用一次
	 */
	public void setSpeedText() {
		long rxBytes = TrafficStats.getTotalRxBytes();
		// Integer division: a gain of 1 MiB since the last call shows 1024KB/s, and a gain under
		// 1024 bytes shows 0KB/s. The reading is per second only if calls come a second apart.
		speedView.setText((rxBytes - lastRxBytes) / 1024 + "KB/s");
		lastRxBytes = rxBytes;
	}

	public void showPlayStatus(Status status) {
		// Only the views each status names change. Prepared and Error hide only the spinner, Pause
		// only shows the pause icon, and any other status leaves the overlay as it is.
		switch (status) {
		case Preparing:
			loadingView.setVisibility(VISIBLE);
			break;
		case Prepared:
		case Error:
			loadingView.setVisibility(GONE);
			break;
		case Playing:
			loadingView.setVisibility(GONE);
			pauseView.setVisibility(GONE);
			hintProgressBar();
			break;
		case Pause:
			pauseView.setVisibility(VISIBLE);
			break;
		default:
			break;
		}
	}

	public void doPause() {
		pauseView.setVisibility(VISIBLE);
		showProgressBar();
	}

	/**
	 * 广告播放中暂停，不显示进度条
	 */
	public void doADPause() {
		pauseView.setVisibility(VISIBLE);
	}

	public void doPlay() {
		pauseView.setVisibility(GONE);
	}

	public void showProgressBar() {
		progressbar.setVisibility(VISIBLE);
	}

	public void hintProgressBar() {
		progressbar.setVisibility(GONE);
	}

	public int getProgressVisibility() {
		return progressbar.getVisibility();
	}

	public double getProgressPosition() {
		return progressbar.getProgress();
	}

	public long getMax() {
		return progressbar.getMax();
	}

	/**
	 * Skipped while seeking, so timer updates don't overwrite a target set by setSeekProgress. Max
	 * is set before progress, so the new position is measured against the new duration; the tests
	 * pass milliseconds, e.g. 5000 of 60000.
	 */
	public void updatePlayStatus(int position, int duration, boolean isSeek) {
		if (!isSeek) {
			progressbar.setMax(duration);
			progressbar.setProgress(position);
		}
	}

	/**
	 * 显示快进快退的目标位置，限制在 0 到最大值之间
	 */
	public void setSeekProgress(int progress, boolean direction) {
		showProgressBar();
		// With max 60000, a target of -5000 becomes 0 and 70000 becomes 60000. The bar is shown
		// first so the target is visible.
		progressbar.setProgress(Math.max(0, Math.min(progress, getMax())), direction);
	}

	public void showDSJPlayList() {
		dsjSelecterView.showDSJSelecterView();
	}

	public void setDsjData(List<PlayItem> items, int index) {
		// Hands the list and the current index to the episode list's adapter; showDSJPlayList then
		// shows it.
		dsjSelecterView.getVListView().setAdapterData(items, index);
	}

	public void setOnDSJItemClickListener(OnDSJItemClickListener listener) {
		dsjSelecterView.getVListView().setOnDSJItemClickListener(listener);
	}

	public void showFilmSelecterView() {
		filmSelecterView.showFilmSelecterView();
	}

	public void setData(List<PlayItem> items, int totalSize, int index) {
		filmSelecterView.setData(items, totalSize, index);
	}

	public void setOnFilmItemClickListener(OnFilmItemClickListener listener) {
		filmSelecterView.getVListView().setOnFilmItemClickListener(listener);
	}
}
