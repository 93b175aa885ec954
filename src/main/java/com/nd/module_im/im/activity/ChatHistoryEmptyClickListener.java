/*
 * Holds a reference to the chat history search activity and ignores every click, so a view given
 * this listener takes taps without doing anything.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatHistoryEmptyClickListener implements View.OnClickListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistoryEmptyClickListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
