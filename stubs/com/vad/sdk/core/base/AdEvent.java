/*
 * Stand-in for the vad ad SDK (com.vad.sdk.core), an ad service that can't be had here:
 * the ad event the player hands on. The stand-in player shows no ads.
 */
package com.vad.sdk.core.base;

public class AdEvent {

	public enum AdType {
		LOADING
	}

	public enum AdStatus {
		AD_START
	}

	private AdType adType;
	private AdStatus adStatus;

	public AdEvent(AdType adType, AdStatus adStatus) {
		this.adType = adType;
		this.adStatus = adStatus;
	}

	public AdType getAdType() {
		return adType;
	}

	public AdStatus getAdStatus() {
		return adStatus;
	}
}
