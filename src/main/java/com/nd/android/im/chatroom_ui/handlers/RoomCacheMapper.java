/*
 * flatMap function that turns a loaded IChatRoom into an Observable of CacheValue. A null room
 * yields an empty Observable, so downstream sees completion with no item. A non-null room is
 * emitted once through RoomCacheEmitter. Because Observable.create is lazy, nothing is emitted
 * until something subscribes.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class RoomCacheMapper implements Func1<IChatRoom, Observable<CacheValue<IChatRoom>>> {
    final ChatRoomInfoCache owner;

    RoomCacheMapper(ChatRoomInfoCache owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<CacheValue<IChatRoom>> call(IChatRoom chatRoom) {
        return toCacheObservable(chatRoom);
    }

    public Observable<CacheValue<IChatRoom>> toCacheObservable(IChatRoom chatRoom) {
        if (chatRoom == null) {
            return Observable.empty();
        }
        return Observable.create(new RoomCacheEmitter(this, chatRoom));
    }

}
