/*
 * Implements the work behind SearchPortal.deleteHistory. When the Observable is subscribed, it
 * removes the stored history for the held portal's code under the given key and reports success as
 * a single true value.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.cache.SearchHistoryCache;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class DeleteHistoryOnSubscribe implements Observable.OnSubscribe {

    final  SearchPortal portal;
    final Context context;
    final String key;

    DeleteHistoryOnSubscribe(SearchPortal portal, Context context, String key){
        this.portal = portal;
        this.context = context;
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }    @Override
    public void call(Object o) {
        // The raw Object is the subscriber that RxJava passes on subscription, cast here to one
        // that accepts Boolean.
        this.deleteHistory((Subscriber<? super Boolean>) o);
    }
    
    public void deleteHistory(Subscriber<? super Boolean> subscriber){
        // A missing context or key throws straight out of call instead of reaching the subscriber
        // through onError.
        if (this.context == null || TextUtils.isEmpty(this.key)) {
            throw new IllegalArgumentException("context or uri is null");
        }
        try {
            SearchHistoryCache.clearHistory(context, key, portal.portalCode);
            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (Exception e) {
            Log.w("SearchPortal", "delete search history error.", e);
            subscriber.onError(e);
        }
    }
}
