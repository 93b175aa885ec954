package com.nd.sdf.activityui.view;

/**
 * Receives the two list gestures that ActRefreshListView forwards: pull down to refresh and pull
 * up to load more.
 */
public interface IRefreshListener {

    // 下拉刷新
    void pullDownToRefresh();

    // 加载更多
    void pullUpToLoadMore();

}
