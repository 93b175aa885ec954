/*
 * Per-item callback for load-more results that passes each new item to the view's onItemClick2.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;

import rx.functions.Action1;

class ResultAction implements Action1<SearchItem> {
    final SearchPresenterImpl presenter;

    ResultAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(SearchItem item) {
        onResult(item);
    }

    public void onResult(SearchItem item) {
        presenter.view.onItemClick2(item);
    }
}
