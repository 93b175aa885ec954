/*
 * Maps each SearchTab to a deferred Observable that searches that tab for the query fixed at
 * construction; the work in SourceOnSubscribe starts only when that Observable is subscribed.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.SearchTab;

import rx.Observable;
import rx.functions.Func1;

/**
 * 多数据源搜索
 */
class SourceSearchFunc implements Func1 {

    final SearchSuggestionFragment fragment;

    final String query;

    SourceSearchFunc(SearchSuggestionFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public Object call(Object o) {
        return queryGroups((SearchTab) o);
    }

    public Observable<SearchSuggestionFragment.SearchGroup> queryGroups(final SearchTab<? extends SearchItem> tab) {
        return Observable.create(new SourceOnSubscribe(this, tab));
    }
}
