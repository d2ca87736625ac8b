/*
 * Focusable list of play items for remote-key navigation, with up/down arrow images and a
 * self-hiding timer. setAdapterData installs a PlayMironoAdapter and picks the starting row. Each
 * selection change passes the row to the adapter and refreshes the arrows. D-pad up/down restart a
 * 7-second Timer, and on the first or last visible row they hand the move to the adapter. When the
 * timer fires, its task posts message 0 to handler, which hides the list and arrows. setArrowView
 * must be called before clicks or the back key reach the list, because those paths use the arrows
 * without a null check.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirono.playerlib.view.PlayItem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DSJListView extends  ListView{
	/**
	 * Created by the first setAdapterData call and null until then, so selection and key handling
	 * need data set first.
	 */
	private PlayMironoAdapter adapter = null;
	
	private Context context;
	public DSJListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public DSJListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DSJListView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * 上下箭头
	 */
	private ImageView upArrow, downArrow;
	/**
	 * 做初始化工作
	 * */
	private void init(Context context){
		this.context = context;
		// Field initializers run before this constructor body, so this 0 replaces the -1 declared
		// on the field below.
		position = 0;
		setFocusable(true);
		setFocusableInTouchMode(true);//触摸模式下也可获得焦点
		setClickable(true);
		setDividerHeight(0); //项目间分隔线的高度
		// With a transparent selector and no divider, the rows show only their own views.
		setSelector(android.R.color.transparent);
		setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (onDSJItemClickListener != null) {
					// Reports the adapter's item id for the clicked row rather than the row index,
					// then hides the list and both arrows; with no listener set, a click does
					// nothing here.
					onDSJItemClickListener.onDsjItemClick((int)getAdapter().getItemId(position));
					setVisibility(View.INVISIBLE);
					upArrow.setVisibility(View.INVISIBLE);
					downArrow.setVisibility(View.INVISIBLE);
				}
			}
		});
		setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the focused row so onKeyDown and showArrowView can tell whether it is the
				// first or last visible row.
				DSJListView.this.position = position;
				
				adapter.changeDataVisable(position);
				showArrowView();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * 当前焦点所在位置
	 * */
	private int position = -1;
	/**
	 * 适配器的数据设置，以及适配其当前播放集设置
	 * */
	private List<PlayItem> items = null;
	public void setAdapterData(List<PlayItem> items, int currentPosition){
		// Only the first call has any effect; later calls, even with new items, are ignored
		// because the adapter already exists.
		if (adapter == null) {
			adapter = new PlayMironoAdapter(context, items, currentPosition);
			setAdapter(adapter);
			this.items = items;
			int len = items.size();
			// With n = adapter.getItemSize() rows, this asks whether the n-row block holding
			// currentPosition runs past the end of the list. For example, with n=6 and len=20,
			// position 17 gives 12+6=18, which is not past the end, so row 17%6=5 is selected.
			// Position 19 gives 18+6=24, which is past the end, so row 6-(20-19)=5, the last row,
			// is selected.
			if (currentPosition-currentPosition%adapter.getItemSize()+adapter.getItemSize()>len) {
				if (adapter.getItemSize()>=len) {
					// There are no more items than rows, so the row index equals the item index.
					setSelection(currentPosition);
				} else {
					setSelection(adapter.getItemSize()-(len-currentPosition));
				}
			} else {
				setSelection(currentPosition%adapter.getItemSize());
			}
		}
	}
	
	/**
	 * ListView按键事件
	 * */
	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		Log.d("onKey", "onKeyDown code--------------->"+code);
		switch (code) {
		case KeyEvent.KEYCODE_DPAD_DOWN:// "▼"
			stopListHideTimer();
			startListHideTimer();
			// The adapter is told of every down press. On the last visible row the key is
			// consumed, so ListView does not move the selection and removeTop handles the move
			// instead.
			adapter.addPosition();
			
			if (position == adapter.getItemSize()-1) {
				adapter.removeTop();
				return true;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_UP:// "▲"
			stopListHideTimer();
			startListHideTimer();
			adapter.minusPosition();
			// Mirrors the down case: on the first row, addBottom handles the move and the key is
			// consumed.
			if (position == 0) {
				adapter.addBottom();
				return true;
			} 
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back cancels the timer without restarting it. If the list is already invisible, the
			// key falls through to ListView.
			stopListHideTimer();
			if (getVisibility()!=INVISIBLE) {
				setVisibility(View.INVISIBLE);
				upArrow.setVisibility(View.INVISIBLE);
				downArrow.setVisibility(View.INVISIBLE);
				return true;
			}
			break;
		}
		return super.onKeyDown(code, event);
	}
	
	/**
	 * 点击事件
	 * */
	private OnDSJItemClickListener onDSJItemClickListener = null;
	/**
	 * 点击事件获取
	 * */
	public OnDSJItemClickListener getOnDSJItemClickListener() {
		return onDSJItemClickListener;
	}
	/**
	 * 点击接口的 事件处理
	 * */
	public void setOnDSJItemClickListener(OnDSJItemClickListener onDSJItemClickListener) {
		this.onDSJItemClickListener = onDSJItemClickListener;
	}
	
	/**
	 * 设置箭头
	 * */
	public void setArrowView(ImageView upArrow, ImageView downArrow){
		this.upArrow = upArrow;
		this.downArrow = downArrow;
	}
	
	/**
	 * 显示箭头，总集数多于一屏可显示的项数时显示箭头，否则就隐藏
	 * */
	public void showArrowView(){
		// With no adapter there is no data yet, so the arrows are left as they are.
		if (adapter != null) {
			if (items != null && items.size() <= adapter.getItemSize()) {
				if (upArrow!=null && upArrow.getVisibility() == View.VISIBLE) {
					upArrow.setVisibility(View.INVISIBLE);
				}
				if (downArrow!=null && downArrow.getVisibility() == View.VISIBLE) {
					downArrow.setVisibility(View.INVISIBLE);
				}
			} else {
				// The id at the focused row minus the row index is zero when the first visible row
				// holds item 0, meaning the list is at its top, so only the down arrow shows.
				if (adapter.getItemId(position)-position == 0) {
					if (upArrow.getVisibility() == View.VISIBLE) {
						upArrow.setVisibility(View.INVISIBLE);
					}
					if (downArrow.getVisibility() == View.INVISIBLE) {
						downArrow.setVisibility(View.VISIBLE);
					}
				} else if (adapter.getItemId(position)+(adapter.getItemSize()-position-1) == items.size()-1) {
					if (downArrow.getVisibility() == View.VISIBLE) {
						downArrow.setVisibility(View.INVISIBLE);
					}
					if (upArrow.getVisibility() == View.INVISIBLE) {
						upArrow.setVisibility(View.VISIBLE);
					}
				} else {
					upArrow.setVisibility(View.VISIBLE);
					downArrow.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 对项目选择界面的循环选播集 进行接口声明
	 * */
	public static interface OnDSJItemClickListener{
		void onDsjItemClick(int position);
	}
	
	
	/**
	 * Timer tasks run on the Timer's own thread. Sending message 0 here moves the hiding onto the
	 * thread that created the view.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//对 ListView 的隐藏的代码事件处理
				setVisibility(INVISIBLE);
				if (upArrow!=null&&upArrow.getVisibility() == View.VISIBLE) {
					upArrow.setVisibility(View.INVISIBLE);
				}
				if (downArrow!=null&&downArrow.getVisibility() == View.VISIBLE) {
					downArrow.setVisibility(View.INVISIBLE);
				}
				// Clearing both fields lets the next startListHideTimer build a fresh Timer and
				// task.
				listHideTimer = null;
				listHideTimerTask = null;
				break;

			default:
				break;
			}
		};
	};
	/**
	 * 处理时间的Timer对象
	 */
	private Timer listHideTimer = null;
	/**
	 * 计时器任务
	 */
	private TimerTask listHideTimerTask = null;
	/**
	 * 开始计时器
	 */
	public void startListHideTimer() {
		if (listHideTimer == null) {
			listHideTimer = new Timer();
		}
		// A pending task is left alone, so calling this again does not extend the delay; onKeyDown
		// calls stopListHideTimer first to restart the full 7000 ms.
		if (listHideTimerTask == null) {
			listHideTimerTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};
			listHideTimer.schedule(listHideTimerTask, 7000);
		}
	}
	/**
	 * 关闭计时器
	 */
	public void stopListHideTimer() {
		if (listHideTimer != null) {
			// cancel ends the Timer thread and drops its scheduled tasks; a cancelled Timer cannot
			// schedule again, hence the null.
			listHideTimer.cancel();
			listHideTimer = null;
		}
		if (listHideTimerTask != null) {
			listHideTimerTask.cancel();
			listHideTimerTask = null;
		}
	}
}
