/*
 * Loads one page of favorites filtered by a list when subscribed. It passes null, null, the list,
 * page and pageSize to FavoriteOperator.getFavoriteList, emits the result as one item and
 * completes. FavoriteListPresenterImpl.showCategories creates it with a tag list, and
 * ListLoadSubscriber receives its output.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * Paged list loading call
 */
class ListLoadCall implements Observable.OnSubscribe<List<Favorite>> {
    final FavoriteListPresenterImpl presenter;
    /**
     * Raw list handed to getFavoriteList as its third argument; showCategories fills it with tags.
     */
    final List ids;
    final int page;
    final int pageSize;

    ListLoadCall(FavoriteListPresenterImpl presenter, final List<String> ids, int page, int pageSize) {
        this.presenter = presenter;
        this.ids = ids;
        this.page = page;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchByIds(Subscriber<? super List<Favorite>> subscriber) {
        // No request and no events for a subscriber that has already unsubscribed.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        List<Favorite> list = new ArrayList<>();
        try {
            // The first two criteria are null, so only this list and the page window narrow the
            // request.
            list = FavoriteOperator.getFavoriteList(null, null, ids, page, pageSize);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<Favorite>> subscriber) {
        fetchByIds(subscriber);
    }
}
