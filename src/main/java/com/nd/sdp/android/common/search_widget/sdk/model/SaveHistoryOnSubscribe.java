/*
 * Implements the work behind SearchPortal.saveHistory. On subscription it loads the stored history
 * for the portal, drops any item with the same keyword, appends the new item, writes the result
 * back and emits the list sorted newest first. Write failures reach the subscriber through
 * onError, while a failed read only starts a fresh history.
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

class SaveHistoryOnSubscribe implements Observable.OnSubscribe {

    final SearchPortal portal;
    final Context context;
    final String key;
    final HistoryItem item;

    SaveHistoryOnSubscribe(SearchPortal portal, Context context, String key,final HistoryItem item){
        this.portal = portal;
        this.context = context;
        this.key = key;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void call(Object o) {
        this.saveHistory((Subscriber<? super SearchHistory>) o);
    }
    
    public void saveHistory(Subscriber<? super SearchHistory> subscriber){
        // Invalid arguments throw out of call instead of being sent to onError.
        if (this.context == null || TextUtils.isEmpty(this.key) || this.item == null) {
            throw new IllegalArgumentException("historys or historys.searchHistories is null");
        }
        SearchHistory history = null;
        try {
            history = SearchHistoryCache.loadHistory(context, key, portal.portalCode);
        } catch (Exception e) {
            Log.w("SearchPortal", "get search history error.", e);
        }
        try {
            if (history == null) {
                history = new SearchHistory();
                history.items = new ArrayList<>();
            }
            // Remove-then-add relies on HistoryItem.equals, which compares keywords only. With
            // stored items a and b and a new b, the list becomes a followed by the new b, so a
            // repeated keyword keeps only its latest timestamp.
            history.items.remove(this.item);
            history.items.add(this.item);
            SearchHistoryCache.saveHistory(context, key, portal.portalCode, history);
            //按照时间降序排列
            Collections.sort(history.items);
            subscriber.onNext(history);
            subscriber.onCompleted();
        } catch (Exception e) {
            Log.w("SearchPortal", "save search history error.", e);
            subscriber.onError(e);
        }
    }
}
