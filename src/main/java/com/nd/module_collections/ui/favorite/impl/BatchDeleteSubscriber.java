/*
 * Reports a finished batch delete to FavoriteListPresenterImpl's view. On the emitted item it
 * shows the deleted-success message and passes the same map of favorites to
 * view.onFavoritesDeleted. Errors go to view.onError.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import rx.Subscriber;

/**
 *
 * Batch delete callback
 */
class BatchDeleteSubscriber extends Subscriber<Object> {
    final FavoriteListPresenterImpl presenter;
    /**
     * The same map given to BatchDeleteCall, so the view is told exactly which entries were sent
     * for deletion.
     */
    final HashMap favorites;

    BatchDeleteSubscriber(FavoriteListPresenterImpl presenter1, HashMap hashmap) {
        super();
        presenter = presenter1;
        favorites = hashmap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(e);
    }

    @Override
    public void onNext(Object object) {
        // The emitted item is ignored; its arrival alone triggers the success message.
        presenter.view.showSuccess(R.string.collections_deleted_success);
        presenter.view.onFavoritesDeleted(favorites);
    }
}
