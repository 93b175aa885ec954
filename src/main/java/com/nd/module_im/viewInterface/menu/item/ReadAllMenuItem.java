/*
 * Menu entry that calls ConversationUtils.setAllConversationRead after reporting an "IM_home_more"
 * event. MenuItemManager adds it only when the chat list's right button is visible.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;

public class ReadAllMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_set_all_msg_read);
    }

    @Override
    public int getIcon() {
        return R.drawable.general_top_icon_read_android;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "全部已阅");
        // The context serves only as a guard here: a null context skips the action, and nothing
        // else uses it.
        if (context != null) {
            ConversationUtils.setAllConversationRead();
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "readall";
    }
}
