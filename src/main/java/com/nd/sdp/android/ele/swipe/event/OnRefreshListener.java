package com.nd.sdp.android.ele.swipe.event;

/**
 * 执行刷新操作
 **/
public interface OnRefreshListener {
    /**
     * 刷新数据
     */
    void onRefresh();
}
