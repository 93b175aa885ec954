package com.nd.sdp.android.ranking.userInterface;

/**
 * CommonListView的回调接口
 */
public interface ICommonListViewCallBack {
    // 获取更多数据
    void getMore(boolean scrollUp);

    // 是否正在获取数据，防止多次提交获取
    boolean isGettingMore();

    // 是否需要显示上拉刷新的view
    boolean isNeedToShowHeader();

    // 是否需要显示下拉获取更多的view
    boolean isNeedToShowFooter();

    // 下拉刷新回调
    void pullDownRefresh();
}
