package com.mirono.playerlib.view.standard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vad.sdk.core.view.v30.AlwaysMarqueeTextView;
import com.mirono.playerlib.R;

public class PlaySelectItem extends LinearLayout {

	private AlwaysMarqueeTextView tvTop;
	private TextView tvBottom;
	private LinearLayout layout;

	public PlaySelectItem(Context context) {
		// Both shorter constructors chain down to the three-argument one, so initView runs exactly
		// once.
		this(context, null);
	}

	public PlaySelectItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public PlaySelectItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.VERTICAL);
		// 初始化子视图
		initView(context);

	}

	private void initView(Context context) {

		layout = new LinearLayout(context);
		LayoutParams layoutparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutparams);
		layout.setBackgroundResource(R.drawable.cs_uicore_series_view_focused);
		layout.setPadding(20, 10, 20, 10);
		layout.setOrientation(LinearLayout.VERTICAL);
		tvTop = new AlwaysMarqueeTextView(context);
		tvTop.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams select_tv1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		select_tv1.gravity = Gravity.CENTER_VERTICAL;
		tvTop.setLayoutParams(select_tv1);
		tvTop.setTextSize(30);
		tvTop.setSingleLine(true);
		layout.addView(tvTop, 0);
		tvBottom = new TextView(context);
		tvBottom.setTextColor(Color.rgb(164, 164, 164));
		tvBottom.setTextSize(20);
		LinearLayout.LayoutParams select_tv2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		select_tv2.gravity = Gravity.CENTER_VERTICAL;
		tvBottom.setLayoutParams(select_tv2);
		// A fixed three lines keeps every highlighted row the same height whatever the detail
		// length.
		tvBottom.setLines(3);
		layout.addView(tvBottom, 1);
		this.addView(layout, 0);
		// Marquee is enabled after the title is added to its panel.
		tvTop.setMarquee(true);

	}

	public AlwaysMarqueeTextView getTvTop() {
		return tvTop;
	}

	public TextView getTvBottom() {
		return tvBottom;
	}

	public LinearLayout getLayout() {

		// Returns this outer container, not the inner panel field.
		return this;
	}

}
