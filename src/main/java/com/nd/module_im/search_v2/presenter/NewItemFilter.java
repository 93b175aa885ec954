/*
 * Drops search items whose key was already emitted, and records each new key in the presenter's
 * shared seenIds set.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;

class NewItemFilter implements rx.functions.Func1<SearchItem, Boolean> {

    final SearchPresenterImpl presenter;

    NewItemFilter(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(SearchItem searchItem) {
        return isNew(searchItem);
    }

    public Boolean isNew(SearchItem searchItem) {
        // Keys a, b, a let a and b through and drop the second a.
        boolean exist = presenter.seenIds.contains(searchItem.getKey());
        if (!exist) {
            presenter.seenIds.add(searchItem.getKey());
        }
        return !exist;
    }
}
