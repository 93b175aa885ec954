/*
 * Turns a tap on a search result into the activity's answer: the tapped message's id is returned
 * with RESULT_OK, and the search screen closes.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class ChatHistorySearchResultClickListener implements AdapterView.OnItemClickListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchResultClickListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The list position is used directly as the adapter index. A null item leaves the
            // screen open, and any exception, such as a failed cast, is only logged.
            ISDPMessage message = (ISDPMessage) activity.resultAdapter.getItem(i);
            if (message != null) {
                Intent result = new Intent();
                // The caller reads the chosen message from the "msgId" extra.
                result.putExtra("msgId", message.getMsgId());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        } catch (Exception ex) {
            Logger.e("ChatHistoryMsgSearchActivity", ex.getMessage());
        }
    }
}
