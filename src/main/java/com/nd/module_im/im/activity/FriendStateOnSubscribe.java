/*
 * Emits whether the shown user is a friend as a single value followed by completion. The check
 * runs each time a subscriber subscribes, not when this object is built.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class FriendStateOnSubscribe implements Observable.OnSubscribe {
    final FriendDetailActivity activity;

    FriendStateOnSubscribe(FriendDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
    	//noinspection unchecked
    	subscribeState((Subscriber<? super Boolean>) obj);
    }

    public void subscribeState(Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(activity.isFriend());
        subscriber.onCompleted();
    }
}
