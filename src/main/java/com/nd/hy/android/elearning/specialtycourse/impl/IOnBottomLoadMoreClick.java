package com.nd.hy.android.elearning.specialtycourse.impl;

/**
 * 底部 加载更多 点击事件
 */
public interface IOnBottomLoadMoreClick {
    /**
     * Called when the user taps the load-more control at the bottom of a list.
     */
    void onBottomLoadMoreClick();
}
