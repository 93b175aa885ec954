/*
 * Runs a batch lookup of collection sources when an RxJava observable is subscribed. The
 * scriptable given at construction goes unchanged to FavoriteOperator.batchGetBySid. The result
 * reaches the subscriber as one onNext followed by onCompleted, and a ResourceException is passed
 * to onError before them.
 */
package com.nd.module_collections;

import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class BatchGetCollectionOnSubscribe implements Observable.OnSubscribe {
    private final CollectionsComponentBridge bridge;
    private final MapScriptable scriptable;

    BatchGetCollectionOnSubscribe(CollectionsComponentBridge bridge, MapScriptable scriptable)
    {
        this.bridge = bridge;
        this.scriptable = scriptable;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe gets an untyped subscriber, and the cast assumes it accepts
        // ResultPostSources.
        emitBatchGet((Subscriber<? super ResultPostSources>) o);
    }

    public void emitBatchGet(Subscriber<? super ResultPostSources> subscriber)
    {
        // When the subscriber has already unsubscribed, no request is made and nothing is emitted.
        if (!subscriber.isUnsubscribed()) {
            ResultPostSources results = null;
            try {
                // 出现异常时，直接回复结果空对象
                results = FavoriteOperator.batchGetBySid(scriptable);
            } catch (ResourceException e) {
                subscriber.onError(e);
            }
            // This line runs on both paths. After a ResourceException, results is still null, so
            // null is emitted and completion still follows.
            subscriber.onNext(results);
            subscriber.onCompleted();
        }
    }
}
