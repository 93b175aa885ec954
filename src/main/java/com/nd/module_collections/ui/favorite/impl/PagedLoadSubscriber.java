/*
 * Delivers a page loaded by PagedLoadCall to the presenter's view through onFavoritesLoaded,
 * casting the raw item to List<Favorite>. On error it calls view.onError and then view.onComplete,
 * so the view is told the load has ended even when it failed.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Paged loading subscriber
 */
class PagedLoadSubscriber
        extends Subscriber {
    final FavoriteListPresenterImpl presenter;

    PagedLoadSubscriber(FavoriteListPresenterImpl presenter1) {
        super();
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.onError(throwable);
        // onCompleted is empty, so this is the only point where the view hears that a failed load
        // has finished.
        presenter.view.onComplete();
    }

    @Override
    public void onNext(Object object) {
        showFavorites((List<Favorite>) object);
    }

    public void showFavorites(List<Favorite> list) {
        this.presenter.view.onFavoritesLoaded(list);
    }
}
