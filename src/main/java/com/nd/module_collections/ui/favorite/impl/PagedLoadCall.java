/*
 * Loads one page of favorites matching a keyword when subscribed, through
 * FavoriteOperator.getFavoriteList with the keyword, page and pageSize, then emits the list as one
 * item and completes. FavoriteListPresenterImpl.showStatistics creates it with its nextPage
 * argument as the keyword and delivers the page to PagedLoadSubscriber.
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
 * Paged loading call
 */
class PagedLoadCall implements Observable.OnSubscribe<List<Favorite>> {

    final FavoriteListPresenterImpl presenter;
    final String keyword;
    final int page;
    final int pageSize;

    PagedLoadCall(FavoriteListPresenterImpl presenter, String keyword, int page, int pageSize) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchPage(Subscriber<? super List<Favorite>> subscriber) {
        // No request and no events for a subscriber that has already unsubscribed.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        // Empty default, replaced by the server page when the request succeeds.
        List<Favorite> list = new ArrayList<>();
        try {
            list = FavoriteOperator.getFavoriteList(keyword, page, pageSize);

        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(list);
        subscriber.onCompleted();

    }

    @Override
    public void call(Subscriber<? super List<Favorite>> subscriber) {
        fetchPage(subscriber);
    }
}
