/*
 * Callbacks for loading one page by index, from start to failure or completion with its bitmap.
 */
package com.nd.hy.android.reader.core.listener;

import android.graphics.Bitmap;

/**
 * 
 * 页面加载监听接口
 * 
 */
public interface OnPageLoadingListener {

    void onPageLoadingStart(int index);

    void onPageLoading(int index);

    void onPageLoadingFailed(int index);

    void onPageLoadingComplete(int index, Bitmap srcBitmap);
}
