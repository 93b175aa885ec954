/*
 * Emitter behind RoomNameMapper. On each subscription it emits the room's info name wrapped in
 * NameValue and then completes.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoomNameEmitter implements Observable.OnSubscribe<NameValue> {
    final RoomNameMapper mapper;
    final IChatRoom room;

    RoomNameEmitter(RoomNameMapper mapper, IChatRoom chatRoom) {
        this.mapper = mapper;
        room = chatRoom;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super NameValue> subscriber) {
        emitName(subscriber);
    }

    public void emitName(Subscriber<? super NameValue> subscriber) {
        // getRoomInfo is dereferenced without a null check, so the room must carry its info by the
        // time of subscription.
        subscriber.onNext(NameValue.fromValue(room.getRoomInfo().getName()));
        subscriber.onCompleted();
    }
}
