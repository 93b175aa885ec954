/*
 * Predicate that passes only result lists that are non-null and hold at least one item, so empty
 * sources add nothing downstream.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<List<? extends SearchItem>, Boolean> {

    final SearchPresenterImpl presenter;

    NonEmptyFilter(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(List<? extends SearchItem> list) {
        return hasItems(list);
    }

    public Boolean hasItems(List<? extends SearchItem> list) {
        // Null is checked first, so a source that returns null is skipped.
        return list != null && !list.isEmpty();
    }
}
