/*
 * Contracts for a search screen: the view shows loading, messages and an empty state and clears
 * results, while Callback2 reports lifecycle, loading and empty changes, load errors, item taps
 * and organization picks.
 */
package com.nd.module_im.search_v2.view;

import android.content.Context;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * 展示搜索
 */
public interface SearchView2 {

    void showLoading();

    void showMessage(String message);

    void hideLoading();

    void showEmptyView();

    void clearResults();

    interface Callback2 {

        Context getContext();

        void onStart();

        void onStop();

        void setLoading(boolean loading);

        void setEmptyState(boolean isEmpty);

        /**
         * 加载失败
         * @param e
         */
        void onLoadError(Throwable e);

        /**
         * 点击了某一项
         * @param item
         */
        void onItemClick2(SearchItem item);

        void onOrgSelected(Organization org);
    }
}
