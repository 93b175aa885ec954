/*
 * Declares the view side of the keyword search screen as called by its presenter: state switches
 * (loading, empty, content, blank, load failure, refresh), hooks for wiring text, scroll, click
 * and search-action listeners, paging helpers, keyword history display, and navigation to a single
 * channel.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;

import java.util.List;

/**
 * ListView显示数据
 */
public interface EleKeywordSearchViewDataBridge {
    /**
     * Gives the presenter the host activity.
     */
    public Activity getActivity();
    /**
     * 显示加载进度条
     */
    public void showLoading();
    /**
     * 显示空状态
     */
    public void showEmpty();
    /**
     * 显示内容
     * @param data
     */
    public void showContent(List  data,int totalSearchCount);

    /**
     * 显示刷新
     */
    public void showRefresh();
    /**
     * 是否能下拉刷新
     * @param enable
     */
    public void setRefreshEnable(boolean enable);
    /**
     * 设置刷新回调
     * @param listener
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);
    /**
     * 刷新完成
     */
    public void dismissRefresh();
    /**
     * 显示加载错误
     */
    public void showLoadFail();

    public void showToast(String message);
    /**
     * 设置编辑关键词TextWatcher
     * @param watcher
     */
    public void setTextWatcher(TextWatcher watcher);
    /**
     * 获取ListView滚动的Position
     */
    public int  getListLastVisiblePosition();
    /**
      * 获取加载更多工具
     */
    public ListViewLoadMoreUtil getListViewLoadMoreUtil();

   /**
    * 获取ListView个数
     */
    public int getAdapterCount();

    /**
     * 设置ListView滚动回调
     * @param listener
     */
    public void setOnScrollerListener(AbsListView.OnScrollListener listener);

    /**
     * Item taps on the ListView used by single-channel results.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    /**
     * Taps on rows of the keyword history list.
     */
    public void setKeywordItemClickListener(SimpleListView.OnItemClickListener listener);

    /**
     * Receives the keyboard search action from the keyword field.
     */
    public void setSearchActionListener(TextView.OnEditorActionListener listener);

    public void setCleanKeywordHistoryListener(View.OnClickListener listener);

    /**
     * Hides the result list without showing the empty-state view.
     */
    public void showBlank();

    public void showKeywordHistoryList(List<SearchKeywordHistory> keywords);

    public void showKeyword(String keyword);

    public void hideKeywordHistoryList();

    public void hideSoftInput();

    /**
     * Opens a page that searches only the given type with the current keyword.
     */
    public void searchMore(String searchType);
}
