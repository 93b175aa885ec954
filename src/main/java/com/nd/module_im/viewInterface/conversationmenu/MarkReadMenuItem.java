/*
 * Menu entry that marks every message in a recent conversation as read. A click fires an event and
 * hands a MarkAllReadAction to RxUtils.startAction. That action reads this item's conversation
 * field when it runs.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

public class MarkReadMenuItem implements MenuItem {

    /**
     * Package-private so MarkAllReadAction can read the conversation id from it.
     */
    @NonNull
    IRecentConversation conversation;

    public MarkReadMenuItem(@NonNull IRecentConversation conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.im_chat_recent_conversation_read);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_home_news", "已阅");
        // onClick marks nothing directly; the work runs in MarkAllReadAction through
        // RxUtils.startAction.
        RxUtils.startAction(new MarkAllReadAction(this));
    }
}
