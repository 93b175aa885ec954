/*
 * Turns the contact cache's name lookup into the text shown for the clicked sender, falling back
 * to the raw sender id when no name is found.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class SenderNameResolver implements Func1<NameValue, Observable<String>> {
    final ChatRoomHeadClickHelper owner;
    final ISDPMessage message;

    SenderNameResolver(ChatRoomHeadClickHelper chatRoomHelper, ISDPMessage msg) {
        this.owner = chatRoomHelper;
        this.message = msg;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<String> call(NameValue s) {
        return resolveDisplayName(s);
    }

    /**
     * Always returns a single-item Observable, so flatMap emits exactly one name. A null NameValue
     * yields message.getSender(); otherwise it yields the second field's toString().
     */
    public Observable<String> resolveDisplayName(NameValue s) {
        Observable<String> displayName;
        if (s == null) {
            displayName = Observable.just(message.getSender());
        } else {
            displayName = Observable.just(s.second.toString());
        }
        return displayName;
    }
}
