/*
 * Identity mapping for flatMapIterable, so that each source's result list is emitted item by item.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

class ListFlattener implements rx.functions.Func1<List<? extends SearchItem>, Iterable<? extends SearchItem>> {

    final SearchPresenterImpl presenter;

    ListFlattener(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Iterable<? extends SearchItem> call(List<? extends SearchItem> list) {
        return flatten(list);
    }

    public Iterable<? extends SearchItem> flatten(List<? extends SearchItem> list) {
        // The list is returned as is; NonEmptyFilter has already dropped null and empty lists
        // upstream.
        return list;
    }
}
