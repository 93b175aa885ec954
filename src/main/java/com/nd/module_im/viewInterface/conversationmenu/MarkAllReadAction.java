/*
 * Action run by RxUtils.startAction from MarkReadMenuItem. It marks all messages of that item's
 * conversation as read, looking up the conversation id when call runs.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class MarkAllReadAction implements Action0 {
    final MarkReadMenuItem menuItem;

    MarkAllReadAction(MarkReadMenuItem menuItem) {
        this.menuItem = menuItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        ConversationUtils.setAllMessageRead(menuItem.conversation.getConversationId());
    }
}
