/*
 * Per-item callback for the initial search that passes each new item to the view's onItemClick2,
 * the same call the load-more path uses.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;

import rx.functions.Action1;

class ResultDisplayAction implements Action1<SearchItem> {
    final SearchPresenterImpl presenter;

    ResultDisplayAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(SearchItem item) {
        displayResult(item);
    }

    public void displayResult(SearchItem item) {
        presenter.view.onItemClick2(item);
    }
}
