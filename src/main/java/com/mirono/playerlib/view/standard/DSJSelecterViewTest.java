/*
 * Paged list of play items drawn in eight fixed text slots between up- and down-arrow images,
 * driven by one absolute index, currentSelectedIndex. setItems computes the page count and calls
 * updateView, which fills the slots for the page holding that index and styles the selected slot.
 * D-pad up/down move the index with wrap-around, slot clicks select within the current page, and
 * the down arrow advances a page. Each key press cancels the hide timer, and the handled keys
 * restart a 6000 ms one whose task posts to a handler that sets the view GONE.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.playerlib.R;
import com.mirono.playerlib.util.DisplayUtil;
import com.mirono.playerlib.util.LogMironoPlayer;
import com.mirono.playerlib.view.PlayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DSJSelecterViewTest extends RelativeLayout {

	private String TAG = DSJSelecterViewTest.class.getName();
	private Context mContext = null;
	private ImageView upArrow = null;
	private ImageView downArrow = null;
	private PlayListTextView[] textViews = null;

	public DSJSelecterViewTest(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DSJSelecterViewTest(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public DSJSelecterViewTest(Context context) {
		super(context);
		init(context);
	}

	private void getData() {
		// Ten placeholder items are loaded in init so the view has data before setItems replaces
		// it.
		items = new ArrayList<PlayItem>();
		for (int i = 0; i < 10; i++) {
			PlayItem item = new PlayItem();
			item.contentName="第" + i + "集";
			items.add(item);
		}
	}

	private static final int ITEM_SIZE = 8;
	private int currentList = -1;// 当前song集下的第x个列表
	private int currentSelectedIndex = -1;// 在所有剧集中位于第几集
	private int totalList = -1;// song集分成多少页 每页8个
	private List<PlayItem> items;

	private void init(Context context) {
		mContext = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		getData();
		//上箭头
		upArrow = new ImageView(context);
		RelativeLayout.LayoutParams param_upArrow = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		upArrow.setId(101);
		upArrow.setBackgroundResource(R.drawable.cs_playlist_up_arrow);
		upArrow.setContentDescription("上一页");
		upArrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		param_upArrow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param_upArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(upArrow, param_upArrow);

		RelativeLayout.LayoutParams param_list = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LinearLayout layout_list = new LinearLayout(context);
		layout_list.setOrientation(LinearLayout.VERTICAL);
		layout_list.setLayoutParams(param_list);
		param_list.addRule(RelativeLayout.BELOW, 101);
		param_list.addRule(RelativeLayout.ABOVE, 102);
		param_list.topMargin=(int) DisplayUtil.dip2px(5, mContext);
		param_list.bottomMargin=(int) DisplayUtil.dip2px(5, mContext);
		textViews = new PlayListTextView[ITEM_SIZE];
		for (int i = 0; i < ITEM_SIZE; i++) {
			textViews[i] = new PlayListTextView(mContext);
			LinearLayout.LayoutParams param_tv = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			param_tv.topMargin = (int) DisplayUtil.dip2px(5, mContext);
			param_tv.gravity = Gravity.CENTER;
			textViews[i].setLayoutParams(param_tv);
			final int index = i;
			textViews[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					requestFocus();
					// Maps the slot to an absolute index on the current page, with currentList
					// counted from 1: page 2, slot 3 gives 8+3=11.
					currentSelectedIndex = (currentList - 1) * ITEM_SIZE + index;
					updateView();
				}
			});
			layout_list.addView(textViews[i]);
			
		}
		addView(layout_list);

		RelativeLayout.LayoutParams param_downArrow = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downArrow = new ImageView(context);
		downArrow.setId(102);
		downArrow.setBackgroundResource(R.drawable.cs_playlist_down_arrow);
		downArrow.setContentDescription("下一页");
		downArrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextList();
			}
		});
		param_downArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param_downArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
		downArrow.setLayoutParams(param_downArrow);
		addView(downArrow);
		
		
	}

	private void nextList() {
		// After the last page, the next page wraps back to page 1.
		if (currentList < totalList) {
			currentList++;
		} else {
			currentList = 1;
		}
		gotoList(currentList);
	}

	private void gotoList(int index) {
		// Pages out of range are ignored; otherwise the selection jumps to the page's first item,
		// so page 2 selects index 8.
		if (index > 0 && index <= totalList) {
			currentSelectedIndex = (index - 1) * ITEM_SIZE;
			updateView();
		}
	}

	public void setItems(List<PlayItem> items, int currentIndex) {
		this.items = items;
		currentSelectedIndex = currentIndex;
		int totalSize = items.size();
		// Rounds the page count up: 10 items give 10/8+1=2 pages, and 16 items give 2.
		if (totalSize % ITEM_SIZE > 0) {
			totalList = totalSize / ITEM_SIZE+1;
		} else {
			totalList = totalSize / ITEM_SIZE;
		}
		currentList = currentIndex / ITEM_SIZE + 1;
		updateView();
	}

	protected void updateView() {
		// Page bounds come from integer division. With 10 items and index 9, start is 8 and end 15
		// is clipped to 9, so slots 0 and 1 show items 8 and 9 and slots 2 to 7 are hidden. With
		// index -1, division truncates to page 0 and no slot is highlighted.
		int startIndex = currentSelectedIndex / ITEM_SIZE * ITEM_SIZE;
		int endIndex = ((currentSelectedIndex / ITEM_SIZE) + 1) * ITEM_SIZE - 1;
		int totalIndex = items.size();
		// Recomputed here so that key moves crossing a page boundary keep currentList right for
		// slot clicks and nextList.
		currentList = currentSelectedIndex / ITEM_SIZE + 1;
		if (endIndex >= totalIndex) {
			endIndex = totalIndex - 1;
		}
		for (int i = 0, index = startIndex; i < ITEM_SIZE; i++, index++) {
			// Slots past the last item, or for negative indices, are hidden; setSelected and
			// setUnSelected make shown slots visible again.
			if (index > endIndex || index < 0) {
				textViews[i].setVisibility(INVISIBLE);
				continue;
			}
			textViews[i].setText(items.get(index).contentName);
			if (index == currentSelectedIndex) {
				setSelected(i);
			} else {
				setUnSelected(i);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancelling first makes each restart below replace the pending hide rather than add a
		// second one.
		cancelHideTimer();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			LogMironoPlayer.i(TAG+"--------------currentSelectedIndex------>>"
					+ currentSelectedIndex);
			if (currentSelectedIndex > 0) {
				currentSelectedIndex--;
				updateView();
				startHideTimer();
				return true;
			} else if (currentSelectedIndex == 0) {
				currentSelectedIndex = items.size() - 1;
				updateView();
				startHideTimer();
				return true;
			}
			return false;

		case KeyEvent.KEYCODE_DPAD_DOWN:// "▼"
			LogMironoPlayer.i(TAG+"-------KEYCODE_DPAD_DOWN-------currentSelectedIndex------>>"
					+ currentSelectedIndex);
			if (items != null && currentSelectedIndex < items.size() - 1) {
				currentSelectedIndex++;
				updateView();
				startHideTimer();
				return true;
			} else if (currentSelectedIndex == items.size() - 1) {
				currentSelectedIndex = 0;
				updateView();
				startHideTimer();
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_DPAD_RIGHT:// "▶"
		case KeyEvent.KEYCODE_DPAD_LEFT:// "◀"
			startHideTimer();
			return true;
		// Other keys restart the timer but return false, so they are not consumed.
		default:
			startHideTimer();
			return false;
		}
	}

	// 定时隐藏视图
	private Timer hideTimer=null;
	private HideTimerTask  hideTimerTask = null;
	
	private Handler hideTimerHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Runs on the thread that created the view; GONE also gives up the view's layout
			// space.
			setVisibility(View.GONE);
		};
	};
	/**
	 * 定时隐藏视图的任务
	 *
	 */
	private class HideTimerTask extends TimerTask{

		@Override
		public void run() {
			hideTimerHandler.sendEmptyMessage(0);
		}
	}   
	/**
	 * 开启定时任务
	 */
	public void startHideTimer(){
		LogMironoPlayer.i(TAG+"startHideTimer---->");
		// Each call makes a new Timer and task, so callers cancel the previous pair with
		// cancelHideTimer first, as onKeyDown does.
		hideTimer = new Timer();
		hideTimerTask = new HideTimerTask();
		hideTimer.schedule(hideTimerTask,6000);
	}
	/**
	 * 取消定时任务
	 */
	public void cancelHideTimer(){
		LogMironoPlayer.i(TAG+"cancelHideTimer---->");
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTimerTask != null) {
			hideTimerTask.cancel();
			hideTimerTask = null;
		}
	}
	
	/**
	 * This int overload is separate from View.setSelected(boolean); it styles slot i as the chosen
	 * one.
	 */
	private void setSelected(int i) {
		if(textViews[i].getVisibility()!= View.VISIBLE){
			textViews[i].setVisibility(View.VISIBLE);
		}
		textViews[i].setState(PlayListTextView.hasFocus);
	}

	private void setUnSelected(int i) {
		if(textViews[i].getVisibility()!= View.VISIBLE){
			textViews[i].setVisibility(View.VISIBLE);
		}
		textViews[i].setState(PlayListTextView.loseFocus);

	}

	private class PlayListTextView extends TextView {
		private static final int UNSELECT_PADDING = 35;
		private static final int SELECTED_PADDING = 50;
		private static final int maxlength = 8;

		private static final int hasFocus = 1;
		private static final int loseFocus = 2;

		private int state = loseFocus;

		public void setState(int state) {
			// If the state is unchanged the method returns early, so restyling happens only on a
			// change.
			if (this.state == state)
				return;
			this.state = state;
			updateUI();
		}

		public int getState() {
			return state;
		}

		public PlayListTextView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		public PlayListTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public PlayListTextView(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			setGravity(Gravity.CENTER);
			setTextColor(Color.WHITE);
			setSingleLine(true);
			setEms(maxlength);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(18, DSJSelecterViewTest.this.mContext));
			// Applies the unselected style once, since state starts at loseFocus.
			updateUI();
		}

		private void updateUI() {
			if (state == loseFocus) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(18, DSJSelecterViewTest.this.mContext));
				setBackgroundResource(R.drawable.cs_playlist_tv_bg);
				setTextColor(Color.parseColor("#f1f1f1"));
				setPadding(UNSELECT_PADDING, getPaddingTop(), UNSELECT_PADDING,
						getPaddingBottom());
				// setSelected(false) here and setSelected(true) below switch the marquee, because
				// TextView scrolls marquee text only while selected.
				setSelected(false);
			} else if (state == hasFocus) {
				setSelected(true);
				setPadding(SELECTED_PADDING, getPaddingTop(), SELECTED_PADDING,
						getPaddingBottom());
				setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// sp values are converted to pixels and applied as COMPLEX_UNIT_PX. The selected
				// slot gets larger text (28 against 18) and wider side padding.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(28, DSJSelecterViewTest.this.mContext));
				setTextColor(Color.parseColor("#222222"));
				setBackgroundResource(R.drawable.cs_playlist_tv_bg_selected);
			}
		}
	}

}
