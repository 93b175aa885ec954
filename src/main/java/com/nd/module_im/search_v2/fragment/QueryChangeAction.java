/*
 * Resets the result UI on the main thread for each new query, before the empty check: the list is
 * cleared and the empty view hidden every time, and only a non-empty query shows the container and
 * progress bar.
 */
package com.nd.module_im.search_v2.fragment;

import android.text.TextUtils;
import android.view.View;

import rx.functions.Action1;

/**
 * 查询词变化事件
 */
class QueryChangeAction implements Action1 {
    final SearchQueryFunc queryFunc;

    QueryChangeAction(SearchQueryFunc queryFunc) {
        this.queryFunc = queryFunc;
    }

    @Override
    public void call(Object o) {
        onQueryChanged((String) o);
    }

    public void onQueryChanged(String query) {
        queryFunc.fragment.adapter.clear();
        queryFunc.fragment.emptyView.setVisibility(View.GONE);
        // For an empty query, fragment.query keeps its previous value.
        if (TextUtils.isEmpty(query)) {
            queryFunc.fragment.progressBar.setVisibility(View.GONE);
        } else {
            queryFunc.fragment.container.setVisibility(View.VISIBLE);
            queryFunc.fragment.progressBar.setVisibility(View.VISIBLE);
            queryFunc.fragment.query = query;
        }
    }
}
