/*
 * Source of SearchPager's cache query. On each subscription it runs the tab's search with the
 * application context, the keyword and a true flag, emits that one result and completes.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LocalSearchSubscribe implements Observable.OnSubscribe<Object> {
    final AbstractSearchProvider.SearchPager pager;
    final String keyword;

    LocalSearchSubscribe(AbstractSearchProvider.SearchPager pager, String keyword) {
        this.pager = pager;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        emitLocal(subscriber);
    }

    public void emitLocal(Subscriber<? super Object> subscriber) {
        // The result may be null. NonNullFilter downstream drops it, so a null here adds no list
        // to the page.
        subscriber.onNext(pager.source.search(IMGlobalVariable.getContext(), keyword, true));
        subscriber.onCompleted();
    }
}
