/*
 * Container that stacks an up-arrow image, a DSJListView and a down-arrow image vertically, then
 * hands the arrows to the list so it can show or hide them. showDSJSelecterView makes everything
 * visible, starts the list's hide timer, refreshes the arrows and takes focus. Data reaches the
 * list through getVListView.
 */
package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirono.playerlib.R;

/**
 * 项目选择 播放集的视图控件
 * 
 */
public class DSJSelecterView extends RelativeLayout {

	public DSJSelecterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public DSJSelecterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public DSJSelecterView(Context context) {
		super(context);
		init(context);

	}
	private ImageView upArrow,downArrow;
	/**
	 * 播放集列表的控件对象
	 */
	private DSJListView lView = null;
	
	private Context mContext = null;

	/**
	 * 对控件初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mContext = context;
		//上箭头
		RelativeLayout.LayoutParams param_upArrow = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		upArrow = new ImageView(mContext);
		// Ids 101 and 102 are the ones the list's BELOW and ABOVE rules refer to, so they must
		// stay in step.
		upArrow.setId(101);
		upArrow.setBackgroundResource(R.drawable.cs_playlist_up_arrow);
		param_upArrow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param_upArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
		upArrow.setLayoutParams(param_upArrow);
		addView(upArrow);
		/**
		 *创建一个ListView
		 **/
		lView = new DSJListView(context);
		RelativeLayout.LayoutParams lvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// RelativeLayout resolves these rules at layout time, so ABOVE can name the down arrow
		// even though it is added after the list.
		lvParams.addRule(RelativeLayout.BELOW, 101);
		lvParams.addRule(RelativeLayout.ABOVE, 102);
		lvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lvParams.setMargins(20, 10, 10, 0);
		lView.setLayoutParams(lvParams);
		addView(lView);

		//下箭头
		RelativeLayout.LayoutParams param_downArrow = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downArrow = new ImageView(mContext);
		downArrow.setId(102);
		downArrow.setBackgroundResource(R.drawable.cs_playlist_down_arrow);
		param_downArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		param_downArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
		downArrow.setLayoutParams(param_downArrow);
		addView(downArrow);
		
		// Must come after both arrows exist, because the list's click, back-key and arrow-refresh
		// paths use these references.
		lView.setArrowView(upArrow, downArrow);
		
	}

	/**
	 * 获得ListView对象
	 * 
	 * @return ListView
	 */
	public DSJListView getVListView() {
		return lView;
	}

	/**
	 * 当前视图显示的状态
	 */
	public void showDSJSelecterView() {
		setVisibility(View.VISIBLE);
		lView.setVisibility(View.VISIBLE);
		// Starts the list's 7000 ms countdown; if one is already pending, it is kept rather than
		// restarted.
		lView.startListHideTimer();
		lView.showArrowView();
		requestFocus();
	}

}
