/*
 * Show-name strategy for chat list items that shows the sender's name only on messages not sent by
 * the current user.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IShowNameStrategy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class OtherSenderNameStrategy implements IShowNameStrategy {
    public OtherSenderNameStrategy() {
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShowName(ISDPMessage msg) {
        // msg must be non-null; self-sent messages return false and show no name.
        return !msg.isFromSelf();
    }
}
