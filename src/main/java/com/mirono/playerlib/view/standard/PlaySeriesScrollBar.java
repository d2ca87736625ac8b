/*
 * Draws a thin vertical scroll indicator made of a track view and a thumb view stacked at the same
 * top-left corner of a RelativeLayout. Both are 7 px wide. Their heights come from their
 * backgrounds until the adapter resizes the thumb to one page of the track. setVScroll slides the
 * thumb to a given pixel offset.
 */
package com.mirono.playerlib.view.standard;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirono.playerlib.R;

public class PlaySeriesScrollBar extends RelativeLayout {

	private View vTotal;
	private View vSelected;

	public PlaySeriesScrollBar(Context context) {
		this(context, null);
	}

	public PlaySeriesScrollBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlaySeriesScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutParams totalParams = new LayoutParams(7,
				LayoutParams.WRAP_CONTENT);
		vTotal = new View(context);
		Drawable totalDrawable = context.getResources().getDrawable(
				R.drawable.scrollsharp);
		vTotal.setBackgroundDrawable(totalDrawable);
		vTotal.setLayoutParams(totalParams);
		this.addView(vTotal);

		LayoutParams selectedParams = new LayoutParams(7,
				LayoutParams.WRAP_CONTENT);
		vSelected = new View(context);
		Drawable selectedDrawable = context.getResources().getDrawable(
				R.drawable.scrollsharp_selected);
		vSelected.setBackgroundDrawable(selectedDrawable);
		vSelected.setLayoutParams(selectedParams);
		this.addView(vSelected);

	}

	public View getSelectedView() {
		// Exposed so the adapter can set the thumb height to the bar height divided by the page
		// count.
		return vSelected;
	}

	@SuppressLint("NewApi") public void setVScroll(int distance) {
		// Sets an absolute translation rather than adding to it. Calling twice with 400 leaves the
		// thumb at 400 px, reached by a 300 ms animation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(vSelected,
				"TranslationY", distance).setDuration(300);
		animator.start();
	}

}
