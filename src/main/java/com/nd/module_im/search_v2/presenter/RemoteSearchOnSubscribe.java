/*
 * Queries one source when subscribed and emits its result list, adding the number of remote hits
 * to the presenter's loadedCount for paging.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.SearchSource;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class RemoteSearchOnSubscribe implements Observable.OnSubscribe<List<? extends SearchItem>> {

    final RemoteSearchFunc remoteSearch;

    final SearchSource source;

    RemoteSearchOnSubscribe(RemoteSearchFunc remoteSearch, SearchSource source) {
        this.remoteSearch = remoteSearch;
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchItem>> subscriber) {
        searchRemoteSubscribe(subscriber);
    }

    public void searchRemoteSubscribe(Subscriber<? super List<? extends SearchItem>> subscriber) {
        try {
            // 远程源每次查询20个, 本地源不限数量
            boolean isRemote = source.isRemote();
            List<? extends SearchItem> result = source.search(remoteSearch.keyword, remoteSearch.offset, isRemote ? 20 : Integer.MAX_VALUE);
            if (isRemote) {
                // Only remote results feed the paging count; for example, 20 hits at offset 0
                // raise loadedCount from 0 to 20.
                remoteSearch.presenter.loadedCount += result.size();
            }
            subscriber.onNext(result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        subscriber.onCompleted();
    }
}
