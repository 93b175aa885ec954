/*
 * View contract for a refreshable list screen: pull-to-refresh control, toasts, switching between
 * loading, content, empty and load-failure states, and access to the host Activity.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 视图的基类Bridge
 */
public interface BaseViewBridge<T> {

    void showRefresh();

    void setRefreshEnable(boolean enable);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefresh);

    void dismissRefresh();

    void showToast(String message);

    void showContent(T t);

    void showLoading();

    void showEmpty();

    void showLoadFail();

    Activity getActivity();
}
