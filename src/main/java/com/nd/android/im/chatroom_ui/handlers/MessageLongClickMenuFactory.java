/*
 * Supplies the long-click menu template for chat room messages.
 */
package com.nd.android.im.chatroom_ui.handlers;

import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

class MessageLongClickMenuFactory implements IMessageLongClickMenuTemplate.Factory {
    final ChatRoomPresenter presenter;

    MessageLongClickMenuFactory(ChatRoomPresenter chatRoomPresenter) {
        this.presenter = chatRoomPresenter;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        // Each call builds a fresh ChatRoomLongClickMenus, so no template is shared between
        // messages.
        return new ChatRoomLongClickMenus();
    }
}
