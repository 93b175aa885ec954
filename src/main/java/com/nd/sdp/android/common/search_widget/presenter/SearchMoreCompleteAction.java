/*
 * Ends a load-more request that completed: it clears the view's loading state and records whether
 * a further page may exist.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

class SearchMoreCompleteAction implements Action0 {

    final SearchMorePresenter presenter;
    final List loadedItems;
    final int pageSize;

    SearchMoreCompleteAction(SearchMorePresenter presenter, List loadedItems, int pageSize) {
        this.presenter = presenter;
        this.loadedItems = loadedItems;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        presenter.view.setHasMore(false);
        // A full page means more may follow: with pageSize 20, 20 items give true and 12 give
        // false. The size is read when the action runs, not at construction.
        presenter.hasMore = loadedItems.size() >= pageSize;
        Log.d("SearchMoreFragmentPrese", "load more complete, has more ? " + presenter.hasMore);
    }
}
