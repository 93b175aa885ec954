/*
 * Fetches one page of favorites, filtered by keyword, tags and types, and emits the list to the
 * subscriber. A FavoriteSearchPresenter builds it with fixed query values and wraps it with
 * Observable.create. call hands off to fetchFavorites, which runs the blocking FavoriteOperator
 * lookup on whatever thread the observable is subscribed on.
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

class FavoriteListLoader implements Observable.OnSubscribe<List<Favorite>> {
    final FavoriteSearchPresenter presenter;

    final String keyword;

    final List<String> tags;

    final List<String> types;

    /**
     * page and pageSize go to getFavoriteList unchanged; this loader does no paging arithmetic of
     * its own.
     */
    final int page;

    final int pageSize;

    FavoriteListLoader(FavoriteSearchPresenter searchPresenter, String keyword, List<String> tags, List<String> types, int page, int pageSize) {
        this.presenter = searchPresenter;
        this.keyword = keyword;
        this.tags = tags;
        this.types = types;
        this.page = page;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<Favorite>> subscriber) {
        this.fetchFavorites(subscriber);
    }

    /**
     * When the subscriber has already unsubscribed, no request is made and nothing is emitted. A
     * successful lookup replaces the initial empty list with the result.
     */
    public void fetchFavorites(Subscriber<? super List<Favorite>> subscriber) {
        if(!subscriber.isUnsubscribed()) {
            List<Favorite> favorites = new ArrayList<>();

            try {
                favorites = FavoriteOperator.getFavoriteList(this.keyword, this.tags, this.types, this.page, this.pageSize);
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

            subscriber.onNext(favorites);
            subscriber.onCompleted();
        }
    }
}
