/*
 * Ends a load-more request that failed, taking the same steps as a completed one, so the view's
 * loading state is still cleared.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SearchMoreErrorAction implements Action1 {

    final SearchMorePresenter presenter;
    final List loadedItems;
    final int pageSize;

    SearchMoreErrorAction(SearchMorePresenter presenter, List loadedItems, int pageSize) {
        this.presenter = presenter;
        this.loadedItems = loadedItems;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        handleLoadError((Throwable) o);
    }

    public void handleLoadError(Throwable throwable) {
        presenter.view.setHasMore(false);
        // Items gathered before the failure still count, so 20 items with pageSize 20 keep hasMore
        // true; the throwable is only cast, never logged.
        presenter.hasMore = loadedItems.size() >= pageSize;
        Log.d("SearchMoreFragmentPrese", "load more exception, has more ? " + presenter.hasMore);
    }
}
