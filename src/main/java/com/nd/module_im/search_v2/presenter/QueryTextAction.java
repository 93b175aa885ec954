/*
 * Handles each debounced query on the main thread: a null or empty keyword resets the view, and
 * any other keyword starts a fresh search.
 */
package com.nd.module_im.search_v2.presenter;

import android.text.TextUtils;

import rx.functions.Action1;

class QueryTextAction implements Action1<String> {
    final SearchPresenterImpl presenter;

    QueryTextAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String keyword) {
        handleQuery(keyword);
    }

    public void handleQuery(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            presenter.view.onSearchReset();
        } else {
            presenter.search(keyword);
        }
    }
}
