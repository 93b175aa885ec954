package com.nd.sdp.android.ele.swipe.event;

/**
 * 执行加载更多操作
 **/
public interface OnLoadMoreListener {
    /**
     * 加载更多数据
     */
    void onLoadMore();
}
