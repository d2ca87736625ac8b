/*
 * Data for one playable entry: the titles shown over the video, a detail text shown in the series
 * list, the stream URL in downUrl, and further string fields passed along with it.
 */
package com.mirono.playerlib.view;

/**
 * 播放项
 */
public class PlayItem {

	/**
	 * 续播点（秒）
	 */
	public int continuePlayTime;

	public String filmName;
	public String contentName;
	public String FilmDetail;

	public String mid;
	public String sid;
	public String fid;
	public String pid;
	public String playtype;
	public String downUrl;
	public String mtype;
	public String ispid;
	public String coderate;
	public String mediumtype;
	public String epgid;
	public String cpid;
	public String cdnType;
}
