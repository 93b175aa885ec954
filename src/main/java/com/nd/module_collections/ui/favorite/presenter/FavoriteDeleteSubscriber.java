/*
 * Receives the result of deleting one favorite on the main thread. Each emitted item shows a
 * success warning, drops the favorite from the presenter's list and re-renders the list. An error
 * goes straight to the view.
 */
package com.nd.module_collections.ui.favorite.presenter;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FavoriteDeleteSubscriber extends Subscriber<Object> {
    final FavoriteListPresenter presenter;
    final Favorite favorite;

    FavoriteDeleteSubscriber(FavoriteListPresenter presenter, Favorite favorite) {
        this.presenter = presenter;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing to do here; the list update happens in onNext.
     */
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
        // List.remove(Object) matches with equals and removes only the first occurrence.
        presenter.favorites.remove(favorite);
        presenter.view.showFavorites(presenter.favorites);
    }
}
