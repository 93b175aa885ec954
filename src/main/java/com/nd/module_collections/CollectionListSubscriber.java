/*
 * Takes the result of a batch collection lookup and reports it to CollectionsComponentBridge. A
 * non-null ResultPostSources goes to reportFavoriteSources, while a null result or an error goes
 * to reportGetFailure with a message.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class CollectionListSubscriber extends Subscriber {
    private final CollectionsComponentBridge bridge;

    CollectionListSubscriber(CollectionsComponentBridge bridge)
    {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast requires the upstream to emit ResultPostSources or null.
        handleSources((ResultPostSources) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("CollectionsComponentBridge", "batchGetCollection " + e.getMessage());
        bridge.reportGetFailure(e.getMessage());
    }

    public void handleSources(ResultPostSources sources)
    {
        // A null here counts as failure, which covers the null that BatchGetCollectionOnSubscribe
        // emits after a ResourceException.
        if (null != sources)
        {
            bridge.reportFavoriteSources(sources);
            return;
        }
        bridge.reportGetFailure("get collection list fail!");
    }
}
