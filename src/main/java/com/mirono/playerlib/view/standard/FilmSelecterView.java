/*
 * Overlay for picking an episode: a PlaySeriesListView, a PlaySeriesScrollBar on the right, and a
 * loading text that covers both until data arrives. setData wires the scroll bar into the list,
 * counts pages of six, gives the list its data and hides the loading text. The list appears at
 * once only if the container is already visible. Otherwise showFilmSelecterView shows it later,
 * taking the loading text's INVISIBLE state as the sign that data has been set.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.playerlib.view.PlayItem;

import java.util.List;

public class FilmSelecterView extends RelativeLayout {

	public FilmSelecterView(Context context) {
		this(context, null);
	}

	public FilmSelecterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FilmSelecterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private PlaySeriesListView lView;
	private PlaySeriesScrollBar scrollBar;
	private TextView tv;

	private void init(Context context) {
		scrollBar = new PlaySeriesScrollBar(context);
		scrollBar.setId(8721);
		RelativeLayout.LayoutParams barParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		barParams.setMargins(0, 20, 20, 20);
		scrollBar.setLayoutParams(barParams);
		// The list and scroll bar start hidden; only setData or showFilmSelecterView reveal them.
		scrollBar.setVisibility(View.INVISIBLE);
		addView(scrollBar);

		lView = new PlaySeriesListView(context);
		RelativeLayout.LayoutParams lvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lView.setPadding(40, 0, 50, 0);
		lView.setLayoutParams(lvParams);
		lView.setVisibility(View.INVISIBLE);
		addView(lView);

		tv = new TextView(context);
		RelativeLayout.LayoutParams tvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tv.setTextSize(35);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(tvParams);
		tv.setText("数据加载中...");
		tv.setBackgroundColor(Color.parseColor("#55888888"));
		addView(tv);
	}

	public PlaySeriesScrollBar getVScrollBar() {
		return scrollBar;
	}

	public PlaySeriesListView getVListView() {
		return lView;
	}

	private int totalPagers;
	private int showItemSize = 6;

	public void setData(List<PlayItem> items, int totalSize, int currentPosition) {

		lView.setScrollBar(scrollBar);
		// The page count rounds up: totalSize 20 gives 20/6+1=4 pages, and 18 gives 3.
		if (totalSize % showItemSize == 0) { //items的总页数
			totalPagers = totalSize / showItemSize;
		} else {
			totalPagers = totalSize / showItemSize + 1;
		}
		// The start position is reduced modulo items.size(), so 13 with 6 items becomes 1; an
		// empty items list throws ArithmeticException here.
		lView.setVAdapter(items, totalPagers, currentPosition%items.size());
		tv.setVisibility(View.INVISIBLE);
		if (getVisibility() == View.VISIBLE) {
			lView.startListHideTimer();
			lView.setVisibility(View.VISIBLE);
			lView.setFocusable(true);
			lView.requestFocusFromTouch();
			// The scroll bar appears only when there is more than one page.
			if (totalPagers > 1) {
				scrollBar.setVisibility(View.VISIBLE);
			}
			requestFocus();
		}
	}

	/**
	 * 当前视图显示的状态
	 */
	public void showFilmSelecterView() {
		setVisibility(View.VISIBLE);
		// An INVISIBLE loading text means setData has run, so the list can be shown; otherwise
		// only the container takes focus and the loading text stays.
		if (tv.getVisibility() == View.INVISIBLE) {
			lView.startListHideTimer();
			lView.setVisibility(View.VISIBLE);
			if (totalPagers > 1) {
				scrollBar.setVisibility(View.VISIBLE);
			}
			requestFocus();
		}else{
			requestFocus();
			setFocusable(true);
			requestFocusFromTouch();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back hides the whole container while it is shown; otherwise the key goes to
			// RelativeLayout's handling.
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.INVISIBLE);
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
