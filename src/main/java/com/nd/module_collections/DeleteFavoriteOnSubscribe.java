/*
 * Deletes one favorite when an RxJava observable is subscribed. The fav_id entry of the scriptable
 * is read as a numeric string, normalised through Long and passed to
 * FavoriteOperator.deleteFavorite. The boolean outcome is emitted once, followed by completion.
 */
package com.nd.module_collections;

import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class DeleteFavoriteOnSubscribe implements Observable.OnSubscribe {
    private final CollectionsComponentBridge bridge;
    private final MapScriptable scriptable;

    DeleteFavoriteOnSubscribe(CollectionsComponentBridge bridge, MapScriptable scriptable)
    {
        this.bridge = bridge;
        this.scriptable = scriptable;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitDeleteResult((Subscriber<? super Boolean>) o);
    }

    public void emitDeleteResult(Subscriber<? super Boolean> subscriber)
    {
        // As with the batch lookup, an already unsubscribed subscriber causes no request and no
        // emission.
        if (!subscriber.isUnsubscribed()) {
            boolean result;
            try {
                // 出现异常时，默认删除失败
                result = FavoriteOperator.deleteFavorite(String.valueOf(Long.valueOf((String)scriptable.get("fav_id")).longValue()));
            } catch (ResourceException e) {
                subscriber.onError(e);
                // After onError, false is still emitted and completion follows.
                result = false;
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }
}
