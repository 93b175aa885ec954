/*
 * Turns each typed query into a stream of result groups: QueryChangeAction handles the query on
 * the main thread, NonEmptyQueryFilter drops it if empty, then the work moves to an io thread
 * where SearchResultsFunc runs the search.
 */
package com.nd.module_im.search_v2.fragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 输入查询事件处理
 */
class SearchQueryFunc implements Func1 {

    final SearchSuggestionFragment fragment;

    SearchQueryFunc(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return queryObservable((String) o);
    }

    /**
     * An empty query still resets the UI because the filter comes after doOnNext; it then yields
     * an empty stream.
     */
    public Observable<SearchSuggestionFragment.SearchGroup> queryObservable(String query) {
        return Observable.just(query)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new QueryChangeAction(this))
                .filter(new NonEmptyQueryFilter(this))
                .observeOn(Schedulers.io())
                .flatMap(new SearchResultsFunc(this));
    }
}
