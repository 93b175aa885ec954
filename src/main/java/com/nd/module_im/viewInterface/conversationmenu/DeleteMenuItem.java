/*
 * Menu entry that deletes a recent conversation. Its title comes from a string resource. A click
 * fires an event through EventAspect and then calls delete on the conversation given to the
 * constructor.
 */
package com.nd.module_im.viewInterface.conversationmenu;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteMenuItem implements MenuItem {

    private IRecentConversation conversation;

    public DeleteMenuItem(IRecentConversation conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(View view) {
        // The event fires before delete, so it is sent even if the delete call throws.
        EventAspect.triggerEvent("IM_home_news", "删除");
        conversation.delete();
    }
}
