/*
 * Closes the chat history search activity when its search view is closed. Returning true tells the
 * search view the close was handled, so its default clearing and dismissing is skipped.
 */
package com.nd.module_im.im.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class ChatHistorySearchCloseListener implements SearchView.OnCloseListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchCloseListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onClose() {
        activity.finish();
        return true;
    }
}
