package com.nd.sdp.android.ele.swipe.event;

/**
 * 重试加载数据
 **/
public interface OnLoadRetryListener {
    /**
     * 重试加载数据
     */
    void onLoadRetry();
}
