package com.nd.android.voteui.base;

/**
 * MVP 的展示端；页面销毁时调用 onDestroy 释放
 */
public interface IPresenter {

    /**
     * Called once when the page is destroyed.
     */
    void onDestroy();
}
