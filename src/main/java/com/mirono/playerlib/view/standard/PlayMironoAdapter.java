/*
 * Shows a sliding window of at most itemSize entries from a longer PlayItem list, with one
 * highlighted row drawn taller with detail text, and moves a paged scroll bar thumb to match. The
 * full list is items, the visible window is currentItems, currentPosition is the absolute selected
 * index and lastPosition is the highlighted row inside the window. addPosition and minusPosition
 * move the selection and set isChange, which removeTop and addBottom read to decide whether to
 * rebuild the window. changeDataVisable moves the highlight and refreshes the list.
 */
package com.mirono.playerlib.view.standard;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.vad.sdk.core.view.v30.AlwaysMarqueeTextView;
import com.mirono.playerlib.view.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class PlayMironoAdapter extends BaseAdapter {

	private Context context;
	private List<PlayItem> items;
	/**
	 * The visible window; getView reads its rows from here by position, not from items.
	 */
	private List<PlayItem> currentItems = new ArrayList<PlayItem>();
	/**
	 * Row index inside the window that getItemViewType reports as the highlighted type.
	 */
	private int lastPosition;
	/**
	 * Absolute index into items; dividing it by itemSize gives the page the scroll bar thumb
	 * shows.
	 */
	private int currentPosition;
	/**
	 * Set when the selection moved and the window may need rebuilding, cleared once removeTop or
	 * addBottom has rebuilt it.
	 */
	private boolean isChange;
	/**
	 * Static, so setItemSize changes the window size for every adapter instance at once.
	 */
	public static int itemSize = 6;
	private int currentPager = 1;
	private int totalPagers = 1;
	private PlaySeriesScrollBar vScrollBar;
	/**
	 * Thumb step in pixels per page, computed after the bar is laid out; zero before that, so
	 * changeScroll leaves the thumb at the top.
	 */
	private int scrollDistance;
	private int scrollPosition;
	/**
	 * While true, the first changeDataVisable call keeps the highlight chosen by the constructor
	 * instead of overwriting it.
	 */
	private boolean isFirst = true;

	public PlayMironoAdapter(Context context, List<PlayItem> items,
			int currentPosition) {
		DisplayManager.GetInstance().init(context);
		this.context = context;
		// A null list becomes empty, so getCount returns 0 and no rows are built.
		if (null == items) {
			items = new ArrayList<PlayItem>();
		}
		// Stored without copying, so setNewItems appends to the caller's own list.
		this.items = items;
		// 如果item为空，返回
		int len = items.size();
		if (len == 0) {
			return;
		}
		// 默认当前位置
		this.currentPosition = currentPosition;
		// The whole list fits, so the window is the list and the highlight is the absolute index.
		if (len <= itemSize) {
			// 当前显示全部
			currentItems.addAll(items);
			lastPosition = currentPosition;
		} else {
			// If the page holding the selection is full, the window starts at that page. Example
			// with itemSize 6 and 14 items, selection 8: 8 - 2 + 6 = 12 <= 14, so the window is
			// 6..11 and row 2 is highlighted.
			if ((currentPosition - (currentPosition % itemSize) + itemSize) <= len) {
				lastPosition = currentPosition % itemSize;
				// This reassigns the parameter, not the field; the field keeps the absolute
				// selection and the parameter becomes the window start.
				currentPosition = currentPosition - (currentPosition % itemSize);
			} else {
				// The window is pushed back to end at the last item. Example with 14 items,
				// selection 13: highlight 1 + (6 - 2) = 5, start 13 - 4 = 9, clamped to 14 - 6 =
				// 8, so the window is 8..13 and row 5 is item 13.
				lastPosition = (currentPosition % itemSize)
						+ (itemSize - (len % itemSize));
				currentPosition = currentPosition
						- (itemSize - (len % itemSize));
				if (currentPosition + itemSize >= len) {
					currentPosition = len - itemSize;
				}
			}
			// 调整到当前显示item
			isFirst = false;
			for (int i = currentPosition; i < (itemSize + currentPosition)
					&& i < len; i++) {
				currentItems.add(items.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		// A list of at least itemSize entries always reports a full window.
		if (items.size() >= itemSize) {
			return itemSize;
		} else {
			return currentItems.size();
		}

	}

	@Override
	public PlayItem getItem(int position) {
		// The position argument is not read; the item at the absolute selection is returned.
		return items.get(currentPosition);
	}

	@Override
	public long getItemId(int position) {
		return currentPosition;
	}

	private class ViewHolder {

		private AlwaysMarqueeTextView tvTop;
		private TextView tvBottom;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		PlayItem item = currentItems.get(position);

		if (convertView == null) {
			AbsListView.LayoutParams params = null;
			// Each row type builds its own view class, and getViewTypeCount returning 2 keeps
			// recycled views matched to their type.
			switch (getItemViewType(position)) {
			case 0:
				holder = new ViewHolder();
				convertView = new AlwaysMarqueeTextView(context);
				holder.tvTop = (AlwaysMarqueeTextView) convertView;
				RelativeLayout.LayoutParams noselect_tv = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				noselect_tv.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.tvTop.setGravity(Gravity.CENTER_VERTICAL);
				holder.tvTop.setTextColor(Color.WHITE);
				holder.tvTop.setLayoutParams(noselect_tv);
				holder.tvTop.setTextSize(30);
				holder.tvTop.setSingleLine(true);
				holder.tvTop.setMarquee(false);
				// Plain rows take a seventh of the screen height with itemSize 6. Five of them
				// plus one double-height highlighted row fill exactly 7/7 of the screen.
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayManager
						.GetInstance().getScreenHeight()
						/ (itemSize + 1));
				convertView.setLayoutParams(params);
				break;
			case 1:
				holder = new ViewHolder();
				convertView = new PlaySelectItem(context);
				holder.tvTop = ((PlaySelectItem) convertView).getTvTop();
				holder.tvBottom = ((PlaySelectItem) convertView).getTvBottom();
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayManager
						.GetInstance().getScreenHeight()
						* 2 / (itemSize + 1));
				convertView.setLayoutParams(params);
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		switch (getItemViewType(position)) {
		case 0:
			holder.tvTop.setText(item.filmName);
			break;
		case 1:
			holder.tvTop.setText(item.filmName);
			holder.tvBottom.setText(item.FilmDetail);
			// The highlighted row fades in over 300 ms each time it is bound.
			ObjectAnimator transAnima = ObjectAnimator.ofFloat(convertView,
					"alpha", 0.0F, 1.0F).setDuration(300);
			transAnima.start();
			break;
		}

		return convertView;
	}

	public void changeDataVisable(int position) {
		// The first call only clears isFirst; every later call moves the highlight to the given
		// row.
		if (!isFirst) {
			lastPosition = position;
		}
		isFirst = false;
		if (currentPosition < items.size()) {
			notifyDataSetChanged();
		}

	}

	public void addPosition() {
		// Stepping past the last item is undone and isChange cleared, so the selection stays on
		// the last item.
		currentPosition++;
		if (currentPosition <= items.size() - 1) {
			isChange = true;
			changeScroll();
		} else {
			currentPosition--;
			isChange = false;
		}
	}

	public void changeScroll() {
		if (vScrollBar == null) {
			return;
		}
		// The thumb only moves when the selection crosses into another page. Example: with
		// itemSize 6, selection 13 is page 2, so the thumb goes to 2 * scrollDistance.
		if (currentPosition / itemSize != scrollPosition) {
			scrollPosition = currentPosition / itemSize;
			vScrollBar.setVScroll(scrollDistance * scrollPosition);
		}
	}

	public void removeTop() {
		if (currentPosition < items.size()) {
			if (isChange) {
				// The rebuilt window ends at the selection.
				addItems(currentPosition);
				notifyDataSetChanged();
				isChange = false;
			} else {
				// With no pending change, this call only advances the page counter and sets
				// isChange for the next call.
				if (currentPager < totalPagers) {
					currentPager++;
					isChange = true;
				}

			}
		}
	}

	public void setNewItems(List<PlayItem> newItems) {
		items.addAll(newItems);
	}

	private void addItems(int currentPosition) {
		currentItems.clear();
		// The window runs from currentPosition - itemSize + 1 to currentPosition, so
		// currentPosition must be at least itemSize - 1 for the indices to exist.
		for (int i = currentPosition - itemSize + 1; i < currentPosition + 1; i++) {
			currentItems.add(items.get(i));
		}
	}

	public void minusPosition() {
		currentPosition--;
		if (currentPosition >= 0) {
			isChange = true;
			changeScroll();
		} else {
			currentPosition++;
			isChange = false;
		}
	}

	public void addBottom() {
		if (currentPosition >= 0) {
			// The window is rebuilt even without a pending change; only the refresh depends on
			// isChange.
			removeItems(currentPosition);
			if (isChange) {
				notifyDataSetChanged();
				isChange = false;
			}
		}

	}

	private void removeItems(int currentPosition) {
		currentItems.clear();
		// The window starts at the selection and stops early at the end of the list.
		for (int i = currentPosition; i < currentPosition + itemSize
				&& i < items.size(); i++) {
			currentItems.add(items.get(i));
		}
	}

	@Override
	public int getItemViewType(int position) {

		if (position == lastPosition) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void setTotalPagers(int totalPagers) {
		this.totalPagers = totalPagers;
		// The thumb is sized and the bar shown only when there is more than one page and a bar is
		// set.
		if (vScrollBar != null && totalPagers > 1) {
			instanceScroll();
			vScrollBar.setVisibility(View.VISIBLE);
		}

	}

	public int getCurrentPager() {
		return currentPager;
	}

	public List<PlayItem> getTotalItem() {
		return items;
	}

	public int getCurrrentPosition() {
		return currentPosition;
	}

	public void setScrollBar(PlaySeriesScrollBar vScrollBar) {
		if (vScrollBar != null) {
			this.vScrollBar = vScrollBar;
			// A single page needs no bar, so it is hidden but keeps its space.
			if (totalPagers == 1) {
				vScrollBar.setVisibility(View.INVISIBLE);
			} else {
				instanceScroll();
			}

		}
	}

	public void instanceScroll() {
		// The bar's height is only known after layout, so sizing waits for the next global layout
		// pass.
		vScrollBar.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removed at once so the sizing runs only once per instanceScroll call.
				vScrollBar.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				int height = vScrollBar.getHeight();
				// The thumb is one page tall. Example: a 600 px bar with 3 pages gives a 200 px
				// thumb and 200 px steps, so page 2 sits at 400 px.
				vScrollBar.getSelectedView().getLayoutParams().height = height
						/ totalPagers;
				scrollDistance = height / totalPagers;
				changeScroll();
			}
		});
	}

	public int getItemSize() {
		return itemSize;
	}

	public void setItemSize(int itemSize) {
		// Writes the static field, so all adapters share the new size.
		PlayMironoAdapter.itemSize = itemSize;
	}

}
