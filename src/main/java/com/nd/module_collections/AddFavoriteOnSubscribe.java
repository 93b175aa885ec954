/*
 * Runs the add-favorite work for CollectionsComponentBridge.addFavorite as the source of an RxJava
 * Observable. When subscribed, it passes the stored params to FavoriteOperator.addFavorite and
 * emits the returned Favorite once, then completes. The bridge subscribes it on the io scheduler,
 * so this call runs off the main thread, and AddFavoriteSubscriber receives the outcome on the
 * main thread. A ResourceException or DaoException becomes onError instead of an emission.
 */
package com.nd.module_collections;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class AddFavoriteOnSubscribe implements Observable.OnSubscribe {
    final MapScriptable params;
    final CollectionsComponentBridge bridge;

    AddFavoriteOnSubscribe(CollectionsComponentBridge bridge, MapScriptable params) {
      this.bridge = bridge;
      this.params = params;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
    }

    @Override
    public void call(Object subscriber) {
      emitAddFavorite((Subscriber<? super Favorite>)subscriber);

    }

    public void emitAddFavorite(Subscriber<? super Favorite> subscriber) {

        // If the subscriber has already unsubscribed, the add is never attempted.
        if(!subscriber.isUnsubscribed()) {
            Favorite result = null;
            try {
                result = FavoriteOperator.addFavorite(params);
            } catch (ResourceException e) {
                // Other exception types are not caught and escape call.
                subscriber.onError(e);
                // Returning here keeps onNext and onCompleted from following onError.
                return;
            } catch (DaoException e) {
                subscriber.onError(e);
                return;
            }

            // null when nothing was added; AddFavoriteSubscriber then reports a failure.
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }

}
