/*
 * Receives the resolved sender name on the main thread and opens the kick and blacklist popup for
 * the clicked message.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class HeadPopupNameCallback implements Action1<String> {
    final ChatRoomHeadClickHelper owner;
    final View view;
    final ISDPMessage message;

    HeadPopupNameCallback(ChatRoomHeadClickHelper owner, View v, ISDPMessage msg) {
        this.owner = owner;
        this.view = v;
        this.message = msg;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String name) {
        showPopupForSender(name);
    }

    /**
     * targetSender must be set before showPopup, because the dialogs built from the popup read it
     * for their text.
     */
    public void showPopupForSender(String name) {
        owner.targetSender = name;
        owner.showPopup(view, message);
    }
}
