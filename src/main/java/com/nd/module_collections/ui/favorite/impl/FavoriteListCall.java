/*
 * Loads the favorites matching one keyword through FavoriteOperator.getFavoriteList when
 * subscribed, emits the list as a single item and then completes.
 * FavoriteListPresenterImpl.navigateToScore creates it with its id argument as the keyword and
 * delivers the list to FavoriteListSubscriber.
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
 * Loads the favorite list
 */
class FavoriteListCall implements Observable.OnSubscribe<List<Favorite>> {
    final FavoriteListPresenterImpl presenter;
    final String keyword;

    FavoriteListCall(FavoriteListPresenterImpl presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchList(Subscriber<? super List<Favorite>> subscriber) {
        // No request and no events for a subscriber that has already unsubscribed.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        // Starts as an empty list and is replaced by the server result when the request succeeds.
        List<Favorite> list = new ArrayList<>();
        try {
            list = FavoriteOperator.getFavoriteList(keyword);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<Favorite>> subscriber) {
        fetchList(subscriber);
    }
}
