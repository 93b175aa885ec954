/*
 * Casts the untyped local search result to a list of search items so it can be merged with the
 * per-source lists.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;

import java.util.List;

import rx.functions.Func1;

class ResultListMapper implements Func1<Object, List<? extends SearchItem>> {

    final SearchPresenterImpl presenter;

    ResultListMapper(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<? extends SearchItem> call(Object result) {
        return toList(result);
    }

    public List<? extends SearchItem> toList(Object result) {
        // Unchecked cast; a result that is not a List fails here with ClassCastException.
        return (List) result;
    }
}
