/*
 * Delivers search results from FavoriteSearchPresenter's list loader to the search view. It casts
 * each raw item to List<Favorite> and passes it to onFavoritesLoaded. On error it calls
 * view.onError and then view.onLoadComplete, so the view can end its loading state after a
 * failure.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 *
 * Subscriber for search result
 */
class SearchResultSubscriber extends Subscriber {
    final FavoriteSearchPresenter presenter;

    SearchResultSubscriber(FavoriteSearchPresenter search1) {
        super();
        this.presenter = search1;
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
        // onCompleted does nothing, so only the error path tells the view that loading ended.
        presenter.view.onLoadComplete();
    }

    @Override
    public void onNext(Object object) {
        showResults((List<Favorite>) object);
    }

    public void showResults(List<Favorite> list) {
        presenter.view.onFavoritesLoaded(list);
    }
}
