/*
 * Holds the settings for a petal fall: drawable ids to pick from, a percentage zoom applied when
 * scaling, and a maximum count.
 */
package com.nd.android.flower.lift;

/**
 * 
 * 掉落花瓣一些属性的设置的类
 * 
 */

public class PetalInfo {
	private int[] mResIds;
	private int mZoom;
	private int mMaxCount;

	public int[] getResIds() {
		return mResIds;
	}

	public void setResIds(int... resIds) {
		mResIds = resIds;
	}

	public int getZoom() {
		return mZoom;
	}

	public void setZoom(int zoom) {
		mZoom = zoom;
	}

	public int getMaxCount() {
		return mMaxCount;
	}

	public void setMaxCount(int maxCount) {
		mMaxCount = maxCount;
	}

}
