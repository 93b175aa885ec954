/*
 * Delivers the whole favorite list loaded by FavoriteListCall to the presenter's view, and passes
 * errors to view.onError. It extends the raw Subscriber type, so onNext receives an Object and
 * casts it to List<Favorite>; any other item type throws ClassCastException.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Subscriber for loading a favorite list
 */
class FavoriteListSubscriber extends Subscriber {
    final FavoriteListPresenterImpl presenter;

    FavoriteListSubscriber(FavoriteListPresenterImpl presenter1) {
        super();
        presenter = presenter1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Unlike the paged subscribers, it does not follow an error with view.onComplete.
     */
    @Override
    public void onError(Throwable throwable) {
        presenter.view.onError(throwable);
    }

    @Override
    public void onNext(Object object) {
        showFavorites((List<Favorite>) object);
    }

    public void showFavorites(List<Favorite> list) {
        this.presenter.view.onFavoritesLoaded(list);
    }
}
