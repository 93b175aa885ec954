/*
 * Runs the fragment's search for one query and delivers its groups on the main thread, switching
 * to EmptyResultOnSubscribe when the search emits no group.
 */
package com.nd.module_im.search_v2.fragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 搜索查询词
 */
class SearchResultsFunc implements Func1 {
    final SearchQueryFunc queryFunc;

    SearchResultsFunc(SearchQueryFunc queryFunc) {
        this.queryFunc = queryFunc;
    }

    @Override
    public Object call(Object o) {
        return searchResults((String) o);
    }

    /**
     * observeOn comes before switchIfEmpty, so the empty view is also updated on the main thread.
     */
    public Observable<SearchSuggestionFragment.SearchGroup> searchResults(String query) {
        return queryFunc.fragment.search(query)
                .observeOn(AndroidSchedulers.mainThread())
                .switchIfEmpty(Observable.create(new EmptyResultOnSubscribe(this)));
    }
}
