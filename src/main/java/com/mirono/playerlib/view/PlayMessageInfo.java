/*
 * Returned by getPlayItemData; a refused status and its message reach onError.
 */
package com.mirono.playerlib.view;

/**
 * 播放项的鉴权结果，status 为"1"时可以播放
 */
public class PlayMessageInfo {

	public String status;
	public String message;
}
