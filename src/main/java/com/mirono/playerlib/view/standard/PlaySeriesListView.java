/*
 * Episode list for multi-part films, built on DSJListView. A click reports the chosen item and its
 * id to the registered listener and hides the list, and any hiding also hides the attached scroll
 * bar. setVAdapter expects the adapter installed by setAdapterData to be a PlayMironoAdapter and
 * passes it the scroll bar and the page count.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.mirono.playerlib.view.PlayItem;

import java.util.List;

/**
 * 多集影片的剧集列表：按键和定时隐藏同 DSJListView，以滚动条代替上下箭头
 */
public class PlaySeriesListView extends DSJListView {

	private PlaySeriesScrollBar scrollBar = null;
	private OnFilmItemClickListener onFilmItemClickListener = null;

	public PlaySeriesListView(Context context) {
		super(context);
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (onFilmItemClickListener != null) {
					onFilmItemClickListener.onFilmItemClick(
							(PlayItem) parent.getItemAtPosition(position), (int) id);
				}
				// The list hides after a click even when no listener is set.
				setVisibility(View.INVISIBLE);
			}
		});
	}

	public void setScrollBar(PlaySeriesScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	/**
	 * 设置剧集数据、总页数和当前播放集
	 */
	public void setVAdapter(List<PlayItem> items, int totalPagers, int currentPosition) {
		setAdapterData(items, currentPosition);
		// setScrollBar must be called first; otherwise the adapter receives null.
		PlayMironoAdapter adapter = (PlayMironoAdapter) getAdapter();
		adapter.setScrollBar(scrollBar);
		adapter.setTotalPagers(totalPagers);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Showing the list leaves the bar as it is; only INVISIBLE or GONE is copied to it.
		if (visibility != VISIBLE && scrollBar != null) {
			scrollBar.setVisibility(visibility);
		}
	}

	@Override
	public void showArrowView() {
		// 以滚动条代替上下箭头，由适配器移动
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		if (code == KeyEvent.KEYCODE_BACK && getVisibility() != INVISIBLE) {
			// BACK is consumed here only while the list is not INVISIBLE, and the hide timer is
			// stopped so it cannot fire afterwards. Any other key goes to DSJListView.
			stopListHideTimer();
			setVisibility(View.INVISIBLE);
			return true;
		}
		return super.onKeyDown(code, event);
	}

	public void setOnFilmItemClickListener(OnFilmItemClickListener onFilmItemClickListener) {
		this.onFilmItemClickListener = onFilmItemClickListener;
	}

	public interface OnFilmItemClickListener {
		void onFilmItemClick(PlayItem item, int positionIndex);
	}
}
