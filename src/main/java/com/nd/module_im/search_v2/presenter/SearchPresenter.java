package com.nd.module_im.search_v2.presenter;

import android.content.Context;

import com.nd.module_im.search_v2.item.SearchItem;

import com.nd.smartcan.accountclient.core.Organization;

/**
 * A search of one search tab: queries as the text changes, loads more results page by page and
 * the user's organisations.
 */
public interface SearchPresenter {

    /** the search text changed; a search follows after a short pause */
    void onQueryChange(String text);

    /** loads the next page of results */
    void showLoading();

    /** stops the running searches */
    void hideLoading();

    /** searches again with the last text */
    void showEmptyView();

    /** loads the organisations of the current user */
    void clearResults();

    /** the screen that shows the results */
    interface View {
        Context getContext();

        /** a new search started: the old results go */
        void onSearchStart();

        /** the search ended or was reset */
        void onSearchReset();

        /** whether more results can be loaded */
        void setLoading(boolean loading);

        void setEmptyState(boolean hasMore);

        void onLoadError(Throwable e);

        void onItemClick2(SearchItem item);

        void onOrgSelected(Organization org);
    }
}
