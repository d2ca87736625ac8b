/*
 * Asked by the player view whether an item may play, and for pages of the episode list.
 */
package com.mirono.playerlib.view;

import java.util.List;

public interface IPlayItemListener {

	/**
	 * 获取播放项的播放信息
	 */
	public PlayMessageInfo getPlayItemData(List<PlayItem> items, int index);

	/**
	 * 分页获取剧集列表
	 */
	public List<PlayItem> getCurrentPlayItems(int pageNo, int pageSize);
}
