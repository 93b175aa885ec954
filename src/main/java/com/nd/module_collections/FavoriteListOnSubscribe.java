/*
 * Fetches one page of favorites for a search when subscribed. The keyword is read from the
 * provider at that moment, while offset and count are fixed at construction. The list from
 * FavoriteOperator.getFavoriteList is emitted once and followed by completion. On a
 * ResourceException, the error is logged and passed to onError instead.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FavoriteListOnSubscribe implements Observable.OnSubscribe {
    private final CollectionSearchProvider provider;
    private final int offset;
    private final int count;

    FavoriteListOnSubscribe(CollectionSearchProvider provider, int offset, int count)
    {
        this.provider = provider;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitFavoriteList((Subscriber<? super List<Favorite>>) o);
    }

    /**
     * There is no isUnsubscribed check here, so the fetch runs for every subscription.
     */
    public void emitFavoriteList(Subscriber<? super List<Favorite>> subscriber)
    {
        try {
            subscriber.onNext(FavoriteOperator.getFavoriteList(provider.keyword, offset, count));
            // onCompleted sits inside the try, so it is skipped when the fetch throws and onError
            // is the final signal.
            subscriber.onCompleted();
        } catch (ResourceException e) {
            Log.e("CollectionsSearchProvider", "getSearchObservable " + e.getMessage());
            subscriber.onError(e);
        }
    }
}
