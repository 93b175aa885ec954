/*
 * Receives the add-favorite outcome on the main thread and turns it into a report on the bridge. A
 * non-null Favorite becomes reportAddSuccess. A null Favorite, or any error, becomes
 * reportAddFailure, which writes the add_fav key.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AddFavoriteSubscriber extends Subscriber{
    final CollectionsComponentBridge bridge;

    AddFavoriteSubscriber(CollectionsComponentBridge bridge) {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("CollectionsComponentBridge", "addFavorite "+throwable.getMessage());
        // The throwable's message, which may be null, becomes the error field of the payload.
        bridge.reportAddFailure(throwable.getMessage());
    }

    @Override
    public void onNext(Object obj) {
        onFavoriteAdded((Favorite)obj);
    }

    public void onFavoriteAdded(Favorite params) {

        if(null != params){
            this.bridge.reportAddSuccess(params);

        } else {
            this.bridge.reportAddFailure("add Favorite fail!");
        }
    }
}
