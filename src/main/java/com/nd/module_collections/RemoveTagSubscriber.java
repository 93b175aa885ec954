/*
 * Receives the remove-tag result array on the main thread and routes it through onRemoveResult.
 * onCompleted, onError and onRemoveResult have empty bodies, so the result is received but not
 * acted on.
 */
package com.nd.module_collections;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;

class RemoveTagSubscriber extends Subscriber<MapScriptable[]> {
    final RemoveTagClickListener owner;
    RemoveTagSubscriber(RemoveTagClickListener owner){
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(MapScriptable[] res) {
        onRemoveResult(res);
    }

    public void onRemoveResult(MapScriptable[] result){

    }
}
