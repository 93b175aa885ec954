/*
 * Wraps deleting one favorite as an RxJava source: each subscription deletes it by its id through
 * FavoriteOperator, then reports either success or the failure to the subscriber.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * Delete a single favorite item
 */
class DeleteFavoriteCall implements Observable.OnSubscribe<Object> {
    final FavoriteActionPresenter presenter;
    final Favorite favorite;

    DeleteFavoriteCall(FavoriteActionPresenter presenter1, Favorite favorite1) {
        presenter = presenter1;
        favorite = favorite1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void doDelete(Subscriber<? super Object> subscriber)
    {
        try
        {
            FavoriteOperator.deleteFavorite(this.favorite.getFavId());
        }
        catch (ResourceException e)
        {
            e.printStackTrace();
            // Returning right after onError skips onNext and onCompleted, because an Rx subscriber
            // must receive nothing after an error.
            subscriber.onError(e);
            return;
        }
        // Success emits one null value and then completes, so the value tells subscribers only
        // that the deletion finished.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // The delete runs on the subscribing thread unless the caller chooses another scheduler.
        doDelete(subscriber);
    }
}
