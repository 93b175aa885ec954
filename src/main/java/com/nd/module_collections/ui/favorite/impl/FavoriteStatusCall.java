/*
 * Asks the server for the status of one favorite's source when subscribed. It wraps the favorite's
 * source id in a one-element list, calls FavoriteOperator.getFavoriteStatus, emits the
 * ResultPostSources and completes. A ResourceException is reported through onError alone.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * Single Favorite status call
 */
class FavoriteStatusCall implements Observable.OnSubscribe<Object> {
    final FavoriteListPresenterImpl presenter;
    final Favorite favorite;

    FavoriteStatusCall(FavoriteListPresenterImpl presenter1, Favorite favorite1) {
        presenter = presenter1;
        favorite = favorite1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchStatus(Subscriber<? super Object> subscriber){
        try {
            List<String> list = new ArrayList<>();
            // The lookup uses the source id, not favId; FavoriteStatusSubscriber later compares
            // the returned fav_id against this favorite's favId.
            list.add(this.favorite.getSourceId());
            ResultPostSources postSources = FavoriteOperator.getFavoriteStatus(list);
            subscriber.onNext(postSources);
            subscriber.onCompleted();
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        fetchStatus(subscriber);
    }
}
