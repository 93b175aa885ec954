/*
 * Runs one section's search when subscribed, emits the resulting list and then completes.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SourceSubscribe implements Observable.OnSubscribe<List<? extends SearchItem>> {
    final SourceQueryFunc query;
    final SearchSource source;

    SourceSubscribe(SourceQueryFunc query, SearchSource source) {
        this.query = query;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchItem>> subscriber) {
        subscribeSource( subscriber);
    }

    public void subscribeSource(Subscriber<? super List<? extends SearchItem>> subscriber) {
        try {
            boolean isRemote = source.isRemote();
            // Remote sections get the requested page size, and other sections get
            // Integer.MAX_VALUE, which means all matches in one call. Both use the same offset,
            // the pager's remote count.
            List<? extends SearchItem> items = source.search(query.keyword,
                    query.offset,
                    isRemote ? query.count : Integer.MAX_VALUE);
            if (isRemote) {
                // Only remote results advance the paging offset. For example, after pages of 20
                // and 15 remote items, the next page starts at 35.
                query.pager.loadedCount += items.size();
            }
            subscriber.onNext(items);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        subscriber.onCompleted();
    }
}
