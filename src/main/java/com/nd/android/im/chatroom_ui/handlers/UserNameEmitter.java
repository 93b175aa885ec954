/*
 * Emitter behind UserNameMapper. On each subscription it emits the held user's name wrapped in
 * NameValue and then completes, which is how ChatRoomContactCache.getDisplayName delivers a name
 * fetched by a query.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class UserNameEmitter implements Observable.OnSubscribe<NameValue> {
    final UserNameMapper mapper;
    final IChatUser user;

    UserNameEmitter(UserNameMapper mapper, IChatUser user) {
        this.mapper = mapper;
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super NameValue> subscriber) {
        emitName(subscriber);
    }

    public void emitName(Subscriber<? super NameValue> subscriber) {
        subscriber.onNext(NameValue.fromValue(user.getName()));
        subscriber.onCompleted();
    }
}
