/*
 * Draws a playback progress bar with a time label above it that slides horizontally to stay over
 * the current position. The label and a ProgressView are stacked in a vertical layout. onMeasure
 * insets the bar by half the label's width, and setProgress moves the label's left margin in
 * proportion to progress, so the label's centre sits over the progress point. Keys on the label go
 * to an optional external listener.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.playerlib.R;
import com.mirono.playerlib.util.DisplayUtil;
import com.mirono.playerlib.util.LogMironoPlayer;
import com.mirono.playerlib.util.MironoPlayerUtil;

public class PlayProgressbar extends LinearLayout {

	private TextView timeView;
	private String TAG = PlayProgressbar.class.getName();
	private ProgressView progressBar;
	private LayoutParams timeParams;
	/**
	 * Not read anywhere in this class.
	 */
	private static final int FAST_TO_TIME = 1000 * 30;
	private boolean direction = false;

	private boolean isMouseSeek = false;
	private View.OnKeyListener listener;

	public PlayProgressbar(Context context) {
		super(context);
		init(context);
	}

	public PlayProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setSeekOnkeyListener(View.OnKeyListener listener) {
		this.listener = listener;
	}

	private void init(Context context) {

		// 上方时间视图
		setOrientation(LinearLayout.VERTICAL);
		timeView = new TextView(context);
		timeView.setBackgroundResource(R.drawable.progress_text_bg);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(
				20.0f, context));
		timeView.setTextColor(Color.parseColor("#222222"));
		timeView.setGravity(Gravity.CENTER_VERTICAL);
		timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeView.setText("00:00:00");

		this.addView(timeView, timeParams);
		timeView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Without an external listener, every key on the label is consumed.
				if (null != listener) {
					return listener.onKey(v, keyCode, event);
				}
				return true;
			}
		});
		// 进度条
		progressBar = new ProgressView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(progressBar, params);
		timeView.setLayoutParams(timeParams);
		// Horizontal padding comes from DisplayUtil.px2dip(18); the existing vertical padding is
		// kept.
		timeView.setPadding((int) DisplayUtil.px2dip(18f, context),
				timeView.getPaddingTop(),
				(int) DisplayUtil.px2dip(18f, context),
				timeView.getPaddingBottom());

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 2) {
			View child0 = getChildAt(0);
			View child1 = getChildAt(1);
			// Uses the label's width from the previous measure pass, which is zero the first time.
			measuredWidthText = child0.getMeasuredWidth();
			LayoutParams child1Params = (LayoutParams) child1.getLayoutParams();
			// Margins are added only while still zero, so they are applied once; if the label
			// width was still 0, this retries on the next pass.
			if (child1Params.leftMargin == 0) {
				System.out.println("leftMargin" + child1Params.leftMargin);
				// Insetting both ends by half the label width lines the label's centre up with the
				// bar position its left margin points to.
				child1Params.leftMargin += measuredWidthText / 2;
				child1Params.rightMargin += measuredWidthText / 2;
				System.out.println("leftMargin" + child1Params.leftMargin);
				child1.setLayoutParams(child1Params);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMax(long max) {
		progressBar.setMax(max);
	}

	public long getMax() {
		return progressBar.getMax();
	}

	private int measuredWidthText;

	public void setProgress(long progress) {
		// 进度条宽
		int measuredWidth = progressBar.getProgressWidth();
		// Pixels per unit of progress. Example: a 1000 px bar with max 7,200,000 and progress
		// 3,600,000 gives a left margin of 500.
		double speed = measuredWidth * 1.0 / progressBar.getMax();
		int leftMargin = (int) (speed * progress);
		progressBar.setProgress(progress, isMouseSeek);
		// The label moves and its text changes only while the margin lies inside the bar; at
		// progress equal to max the margin equals the width and the label is left as it was.
		if (leftMargin >= 0 && leftMargin < measuredWidth) {

			String currentTime = MironoPlayerUtil
					.secondToString((int) progress / 1000);
			timeView.setText(currentTime);
			timeParams.leftMargin = leftMargin;
			timeView.setLayoutParams(timeParams);
		}
	}

	public double getProgress() {
		return progressBar.getProgress();
	}

	public void setProgress(long progress, boolean direction) {
		LogMironoPlayer.d("-------> progress " + progress + " isMouseSeek "
				+ isMouseSeek);

		// Afterwards the label is shown and its text set even if the margin check above skipped
		// them.
		this.setProgress(progress);
		timeView.setVisibility(VISIBLE);

		String currentTime = MironoPlayerUtil
				.secondToString((int) progress / 1000);
		timeView.setText(currentTime);
	}

	public void setSeek(boolean isMouseSeek) {
		// Passed to ProgressView.setProgress on every later setProgress call.
		this.isMouseSeek = isMouseSeek;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

	}

	public void showSeekInfo(int visible) {
		// VISIBLE shows both the whole bar and the label; any other value hides only the label and
		// leaves the bar as it is.
		if (visible == VISIBLE) {
			this.setVisibility(visible);
			timeView.setVisibility(visible);
		} else {
			timeView.setVisibility(visible);
		}
	}

	public ProgressView getProgressView() {
		return progressBar;
	}
}
