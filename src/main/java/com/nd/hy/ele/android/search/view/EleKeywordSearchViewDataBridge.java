/*
 * Contract through which KeywordSearchPresenter drives the search screen without touching its
 * widgets. It covers switching between loading, empty, failed, blank and content states,
 * controlling pull-to-refresh, and installing listeners on the input, result list and history. It
 * also supplies list positions and adapter counts for paging, shows or hides history and keyboard,
 * and opens a single-channel page. EleKeywordSearchFragment implements it, alongside
 * EleKeywordSearchDataBridge, and hands itself to the presenter as both.
 */
package com.nd.hy.ele.android.search.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.util.ListViewLoadMoreUtil;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;

import java.util.List;

/**
 * 中间桥víew
 *
 */
public interface EleKeywordSearchViewDataBridge {

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 显示空白页面
     */
    void showEmpty();    //无数据

    /**
     * 显示失败界面
     */
    void showLoadFail(); //请求失败

    /**
     * 显示blank界面
     */
    void showBlank();

    /**
     * 显示内容
     * @param data 数据
     * @param total 总数
     */
    void showContent(List data, int total);

    /**
     * 显示加载中
     */
    void showRefresh();

    /**
     * 设置下拉刷新
     * @param enable 是否可下拉刷新
     */
    void setRefreshEnable(boolean enable);

    /**
     * 设置列表下拉刷新监听
     */
    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    /**
     * 取消加载中
     */
    void dismissRefresh();

    /**
     * 显示统一性消息
     * @param message 消息
     */
    void showToast(String message);

    /**
     *  获取listview的最后一个可见的Item
     */
    int getListLastVisiblePosition();

    /**
     * 获取listview上的loadmore控件的实例
     * @return ListViewLoadMoreUtil的实例
     */
    ListViewLoadMoreUtil getListViewLoadMoreUtil();

    /**
     * 获取Adapter的item的数量
     */
    int getAdapterCount();

    /**
     * 设置 listview 滚动监听
     */
    void setOnScrollerListener(AbsListView.OnScrollListener listener);

    /**
     * Receives taps on rows of the single-channel result ListView.
     */
    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    /**
     * Listener for taps on history keywords; in EleKeywordSearchFragment it is kept only after a
     * non-empty history has been shown.
     */
    void setKeywordItemClickListener(SimpleListView.OnItemClickListener listener);
    void setSearchActionListener(TextView.OnEditorActionListener listener);
    void setCleanKeywordHistoryListener(View.OnClickListener listener);
    void showKeywordHistoryList(List<SearchKeywordHistory> keywords);
    void setTextWatcher(TextWatcher textWatcher);
    void showKeyword(String keyword);
    void hideKeywordHistoryList();
    void hideSoftInput();
    /**
     * Opens a page limited to one search type, carrying the current input text as its keyword.
     */
    void searchMore(String srearchType);
    /**
     * A Fragment's own getActivity satisfies this, so the presenter can reach the hosting
     * activity.
     */
    Activity getActivity();
}
