/*
 * Action run by RxUtils.startAction from TopConversationMenuItem.onClick. call only delegates to
 * the item's toggleTop, which does the pin or unpin work.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ToggleTopAction implements Action0 {

    final TopConversationMenuItem item;

    ToggleTopAction(TopConversationMenuItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        item.toggleTop();
    }
}
