/*
 * flatMap function from IChatRoom to an Observable of the room's display name. A null room
 * completes empty; otherwise RoomNameEmitter emits the name once on subscription. It mirrors
 * RoomCacheMapper but yields a NameValue instead of a CacheValue.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class RoomNameMapper implements Func1<IChatRoom, Observable<NameValue>> {
    final ChatRoomInfoCache owner;

    RoomNameMapper(ChatRoomInfoCache owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<NameValue> call(IChatRoom chatRoom) {
        return toNameObservable(chatRoom);
    }

    public Observable<NameValue> toNameObservable(IChatRoom chatRoom) {
        if (chatRoom == null) {
            return Observable.empty();
        }
        return Observable.create(new RoomNameEmitter(this, chatRoom));
    }
}
