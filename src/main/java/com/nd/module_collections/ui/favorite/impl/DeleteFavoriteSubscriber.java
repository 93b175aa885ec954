/*
 * Reports the result of deleting one favorite, started by FavoriteActionPresenter.deleteFavorite.
 * On the emitted item it shows a deleted-success warning and calls view.showItem with the favorite
 * that was deleted. Errors go to view.showError.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 *
 * Delete favorite subscriber
 */
class DeleteFavoriteSubscriber extends Subscriber<Object> {
    final FavoriteActionPresenter presenter;
    /**
     * Kept so onNext can name the deleted favorite without reading the emitted item.
     */
    final Favorite favorite;

    DeleteFavoriteSubscriber(FavoriteActionPresenter presenter1, Favorite favorite1) {
        super();
        presenter = presenter1;
        favorite = favorite1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e);
    }

    @Override
    public void onNext(Object o) {
        presenter.view.showWarning(R.string.collections_deleted_success);
        presenter.view.showItem(favorite);
    }
}
