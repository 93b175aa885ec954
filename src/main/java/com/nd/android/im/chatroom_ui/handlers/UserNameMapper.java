/*
 * flatMap function that ChatRoomContactCache.getDisplayName uses to turn the user-info query
 * result into a name stream. Only the first user in the list counts. A null list, an empty list or
 * a null first element gives an empty Observable; otherwise UserNameEmitter emits that user's name
 * once.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class UserNameMapper implements Func1<List<IChatUser>, Observable<NameValue>> {
    final ChatRoomContactCache cache;

    UserNameMapper(ChatRoomContactCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<NameValue> call(List<IChatUser> iChatUsers) {
        return toNameObservable(iChatUsers);
    }

    public Observable<NameValue> toNameObservable(List<IChatUser> iChatUsers) {
        // A result like [null, userB] still returns empty, since only index 0 is checked.
        if (iChatUsers == null || iChatUsers.isEmpty() || iChatUsers.get(0) == null) {
            return Observable.empty();
        }
        IChatUser iChatUser = iChatUsers.get(0);
        return Observable.create(new UserNameEmitter(this, iChatUser));
    }

}
