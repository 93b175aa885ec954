/*
 * flatMap function that turns each search source into a lazy Observable of that source's results.
 * It carries the keyword and offset that were fixed when the search or load-more request was
 * built.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.SearchSource;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class RemoteSearchFunc implements Func1<SearchSource, Observable<List<? extends SearchItem>>> {

    final SearchPresenterImpl presenter;

    final String keyword;

    final int offset;

    RemoteSearchFunc(SearchPresenterImpl presenter, String keyword, int offset) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.offset = offset;
    }

    @Override
    public Observable<List<? extends SearchItem>> call(SearchSource source) {
        return searchRemote(source);
    }

    public Observable<List<? extends SearchItem>> searchRemote(SearchSource source) {
        // Nothing is queried here; the source is searched only when the returned Observable is
        // subscribed.
        return Observable.create(new RemoteSearchOnSubscribe(this, source));
    }
}
