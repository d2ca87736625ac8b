/*
 * Draws a 4 dp bar: a translucent grey track across the full width and, once max is positive, a
 * near-white fill covering progress/max of it. The setters only store the value and invalidate.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.mirono.playerlib.util.DisplayUtil;

/**
 * 进度条：底色轨道和已播放部分
 */
public class ProgressView extends View {

	private Paint paint = new Paint();
	private long max = 0;
	private double progress = 0;
	private int barHeight;

	public ProgressView(Context context) {
		super(context);
		barHeight = (int) DisplayUtil.dip2px(4, context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's measure spec. Height is always barHeight, whatever the spec
		// says.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), barHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.parseColor("#55888888"));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		if (max > 0) {
			paint.setColor(Color.parseColor("#f1f1f1"));
			// E.g. width 400 px, progress 15000 and max 60000 give a fill 100 px wide. The max > 0
			// check avoids dividing by zero before a duration is known.
			canvas.drawRect(0, 0, (float) (getWidth() * progress / max), getHeight(), paint);
		}
	}

	public void setMax(long max) {
		this.max = max;
		invalidate();
	}

	public long getMax() {
		return max;
	}

	public void setProgress(long progress, boolean isMouseSeek) {
		this.progress = progress;
		invalidate();
	}

	public double getProgress() {
		return progress;
	}

	/**
	 * 进度条可绘制的宽度
	 */
	public int getProgressWidth() {
		return getWidth();
	}
}
