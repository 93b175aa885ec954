/*
 * Callbacks a pull-to-refresh list fires when it is pulled at its end to load more, or at its
 * start to refresh.
 */
package com.nd.sdf.activityui.common.commonInterface.pullrefresh;

public interface IActPullToLoadDataCallback {
    /**
     * 拉动列表触发加载更多数据请求
     */
    public void pullFromEndToLoadData();

    /**
     * 拉动列表触发刷新新数据的请求
     */
    public void pullFromStartToLoadData();
}
