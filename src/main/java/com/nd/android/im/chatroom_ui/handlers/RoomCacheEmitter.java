/*
 * Emitter behind RoomCacheMapper. On each subscription it emits the held room once, wrapped with
 * CacheValue.fromIO, and then completes. The room is fixed at construction, so every subscriber
 * receives the same instance.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoomCacheEmitter implements Observable.OnSubscribe<CacheValue<IChatRoom>> {
    final RoomCacheMapper mapper;
    final IChatRoom room;

    RoomCacheEmitter(RoomCacheMapper mapper, IChatRoom chatRoom) {
        this.mapper = mapper;
        room = chatRoom;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super CacheValue<IChatRoom>> subscriber) {
        emitCacheValue(subscriber);
    }

    public void emitCacheValue(Subscriber<? super CacheValue<IChatRoom>> subscriber) {
        // Tagged with fromIO, unlike the fromCache values that ChatRoomContactCache returns for
        // cache hits.
        subscriber.onNext(CacheValue.fromIO(room));
        subscriber.onCompleted();
    }
}
