/*
 * Menu entry that pins a recent conversation to the top or unpins it. getTitle and toggleTop both
 * read the top time and the psp message top time; when both are zero or less, the conversation
 * counts as not pinned. onClick hands a ToggleTopAction to RxUtils.startAction, which calls
 * toggleTop to write the conversation's extra info.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

public class TopConversationMenuItem implements MenuItem {

    @NonNull
    private IRecentConversation conversation;

    public TopConversationMenuItem(@NonNull IRecentConversation conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public String getTitle(Context context) {
        long time = ConversationUtils.getTopTime(conversation.getConversation());
        long pspTime = ConversationUtils.getPspMessageTopTime(conversation.getConversation());
        // Example: top time 0 and psp time 0 give the pin title. Either time above zero, say a psp
        // time of 5, gives the cancel title.
        if (time <= 0 && pspTime <= 0) {
            return context.getString(R.string.im_chat_recent_conversation_up);
        } else {
            return context.getString(R.string.im_chat_recent_conversation_up_cancel);
        }
    }

    @Override
    public void onClick(View v) {
        RxUtils.startAction(new ToggleTopAction(this));
    }

    /**
     * Reads both times again when it runs rather than reusing the values getTitle saw.
     */
    final void toggleTop() {
        IConversation iconv = conversation.getConversation();

        long pspTime = ConversationUtils.getPspMessageTopTime(iconv);
        long time = ConversationUtils.getTopTime(iconv);
        // Same test as getTitle, so the action matches the label the user tapped.
        if (pspTime <= 0 && time <= 0) {
            EventAspect.triggerEvent("IM_home_news", "置顶");

            IConversationExt_Up upConv = iconv.getExtraInfo(IConversationExt_Up.class);
            if (upConv != null) {
                // Pins by storing the current time as the up time; nothing is saved when there is
                // no IConversationExt_Up extra info.
                upConv.setUpTime(System.currentTimeMillis());
                iconv.saveOrUpdateExtraInfo(upConv);
            }
        } else {

            EventAspect.triggerEvent("IM_home_news", "取消置顶");

            // Unpinning first removes any end-time extra info and then resets the stored up time
            // to 0. The pin branch does not touch end time.
            IConversationExt_EndTime endTime = iconv.getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null) {
                iconv.deleteExtraInfo(endTime);
            }

            IConversationExt_Up upConv = iconv.getExtraInfo(IConversationExt_Up.class);
            if (upConv != null) {
                upConv.setUpTime(0);
                iconv.saveOrUpdateExtraInfo(upConv);
            }
        }
    }
}
