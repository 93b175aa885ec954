/*
 * Observable source that emits the first user of its list as a single cache value marked as loaded
 * from IO, then completes. ChatUserCacheMapper creates it only for lists that are non-empty and
 * whose first element is non-null.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class CacheUserEmitter implements Observable.OnSubscribe<CacheValue<IChatUser>> {
    final ChatUserCacheMapper mapper;
    private final List<IChatUser> users;

    CacheUserEmitter(ChatUserCacheMapper mapper, List<IChatUser> users) {
        this.mapper = mapper;
        this.users = users;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super CacheValue<IChatUser>> subscriber) {
        emitCachedUser(subscriber);
    }

    public void emitCachedUser(Subscriber<? super CacheValue<IChatUser>> subscriber) {
        // Users after index 0 are not emitted.
        subscriber.onNext(CacheValue.fromIO(this.users.get(0)));
        subscriber.onCompleted();
    }

}
