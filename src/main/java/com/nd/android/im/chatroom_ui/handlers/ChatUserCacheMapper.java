/*
 * Turns a fetched list of chat users into an observable cache value for the contacts cache. A null
 * or empty list, or one whose first element is null, gives an empty observable; any other list
 * gives a single emission through CacheUserEmitter.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ChatUserCacheMapper implements Func1<List<IChatUser>, Observable<CacheValue<IChatUser>>> {
    final ChatRoomContactCache loader;

    ChatUserCacheMapper(ChatRoomContactCache loader) {
        this.loader = loader;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<CacheValue<IChatUser>> call(List<IChatUser> users) {
        return toCacheObservable(users);
    }

    public Observable<CacheValue<IChatUser>> toCacheObservable(List<IChatUser> users) {
        // These cases complete without emitting, so the caller gets no value rather than an error.
        if (users == null || users.isEmpty() || users.get(0) == null) {
            return Observable.empty();
        }
        return Observable.create(new CacheUserEmitter(this, users));
    }

}
