/*
 * Declares a single no-argument callback, OnLoadFail, for reporting a failed load.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface OnLoadFailListener {
    /**
     * 加载失败
     */
    void OnLoadFail();
}
