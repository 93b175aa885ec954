/*
 * Observable source that, on subscription, calls AppFactory.triggerEventSync with
 * remove_favorite_tag_event, the owner's context and the stored params, then emits the returned
 * MapScriptable array. It runs on whatever thread subscribeOn selects; RemoveTagClickListener
 * picks io, so the blocking call stays off the main thread.
 */
package com.nd.module_collections;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class RemoveTagOnSubscribe implements Observable.OnSubscribe {
    final MapScriptable params;
    final RemoveTagClickListener owner;

    RemoveTagOnSubscribe(RemoveTagClickListener owner, MapScriptable params){
        this.owner = owner;
        this.params = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitRemoveTag((Subscriber<? super MapScriptable[]>)o);
    }

    public void emitRemoveTag(Subscriber<? super MapScriptable[]> subscriber) {
        // Nothing is triggered if the subscriber has already unsubscribed.
        if(!subscriber.isUnsubscribed()) {
            MapScriptable[] res = null;

            try{
                res = AppFactory.instance().triggerEventSync(this.owner.context, "remove_favorite_tag_event", this.params);
            }catch(Exception e){
                e.printStackTrace();
                subscriber.onError(e);

            }
            subscriber.onNext(res);
            subscriber.onCompleted();
        }
    }

}
