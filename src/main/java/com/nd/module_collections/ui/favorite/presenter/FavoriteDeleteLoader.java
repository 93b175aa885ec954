/*
 * Deletes one favorite as an Rx source: each subscription runs the delete call on the subscribing
 * thread, then signals an error or one null item followed by completion.
 */
package com.nd.module_collections.ui.favorite.presenter;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class FavoriteDeleteLoader implements Observable.OnSubscribe {
    final FavoriteListPresenter presenter;
    final Favorite favorite;

    FavoriteDeleteLoader(FavoriteListPresenter presenter, Favorite favorite) {
        this.presenter = presenter;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe type hands over an Object, so it is cast back to a subscriber.
        delete((Subscriber<? super Object>) o);
    }

    public void delete(Subscriber<? super Object> subscriber) {
        try {
            FavoriteOperator.deleteFavorite(favorite.getFavId());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here keeps onNext and onCompleted from following onError.
            return;
        }
        // The null item only marks success.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
