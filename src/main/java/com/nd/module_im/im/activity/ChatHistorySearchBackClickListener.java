/*
 * Sends a click on the search screen's back control to the activity's onBackPressed, so it acts
 * the same as pressing the system back key.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ChatHistorySearchBackClickListener implements View.OnClickListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchBackClickListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
