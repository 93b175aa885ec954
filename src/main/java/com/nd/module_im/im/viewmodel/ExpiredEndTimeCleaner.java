/*
 * Runs when an end-time timer fires. It strips the end-time extension from the conversation with
 * the stored id and returns the full SDK conversation list. That list becomes a new emission of
 * the merged stream built by EndTimeTimerFactory.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.functions.Func1;

class ExpiredEndTimeCleaner implements Func1<Long, List<IConversation>> {

    final EndTimeTimerFactory timerFactory;
    final String conversationId;

    ExpiredEndTimeCleaner(EndTimeTimerFactory timerFactory, String conversationId) {
        this.timerFactory = timerFactory;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IConversation> call(Long aLong) {
        //移除指定会话的 EndTime 扩展信息
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        // The loop never stops early, so every conversation whose id matches is cleared; the timer
        // tick value is ignored.
        for (IConversation con : conversations) {
            String id = con.getConversationId();
            if (id.equals(conversationId)) {
                IConversationExt_EndTime time = con.getExtraInfo(IConversationExt_EndTime.class);
                if (time != null) {
                    con.deleteExtraInfo(time);
                }
            }
        }
        // Returns the whole list rather than only the changed conversation, so downstream steps
        // receive a complete list just like the SDK stream's.
        return conversations;
    }
}
