/*
 * Per-page loading callbacks keyed by page number; completion also delivers the page's bitmap.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import android.graphics.Bitmap;

public interface OnPageLoadingListener {
	/**
	 * 加载页面之前回调
	 */
	void onPageLoadingStart(int page);

	/**
	 * 加载页面进度回调
	 */
	void onPageLoading(int page);

	/**
	 * 加载页面错误回调
	 */
	void onPageLoadingFailed(int page);

	/**
	 * 加载页面完成回调
	 */
	void onPageLoadingComplete(int page,Bitmap bitmap);
}
