/*
 * Implements the work behind SearchPortal.loadHistory. On subscription it reads the stored history
 * for the portal code under the given key, sorts it newest first, and emits it once before
 * completing.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.cache.SearchHistoryCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

class LoadHistoryOnSubscribe implements Observable.OnSubscribe {

    final  SearchPortal portal;
    final Context context;
    final String key;

    LoadHistoryOnSubscribe(SearchPortal portal, Context context, String key){
        this.portal = portal;
        this.context = context;
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call(Object o) {
        this.loadHistory((Subscriber<? super SearchHistory>) o);
    }
    
    public void loadHistory(Subscriber<? super SearchHistory> subscriber){
        if (this.context == null || TextUtils.isEmpty(this.key)) {
            throw new IllegalArgumentException("context or uri is null");
        }
        SearchHistory history = null;
        // Read or parse failures are only logged. A broken stored value is therefore treated like
        // no history instead of ending the stream with an error.
        try {
            history = SearchHistoryCache.loadHistory(context, key, portal.portalCode);
        } catch (Exception e) {
            Log.w("SearchPortal", "get search history error.", e);
        }
        // When nothing was loaded, an empty history is built, so the subscriber gets an empty list
        // rather than null.
        if (history == null) {
            history = new SearchHistory();
            history.items = new ArrayList<>();
        }
        Collections.sort(history.items);
        subscriber.onNext(history);
        subscriber.onCompleted();
    }
}
