/*
 * Menu entry that opens the file-assistant conversation, and unlike most items it sends no
 * "IM_home_more" event. MenuItemManager adds it only when the chat-list component makes the file
 * aide visible.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;

public class FileAssistantMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_file_assistant);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_computer;
    }

    @Override
    public void performAction(Context context) {
        if(context != null) {
            // The chat intent targets a fixed conversation id, with an empty title and the
            // file-assistant fragment.
            context.startActivity(ActivityUtil.getChatIntent(context, "281474976720003", null, "", ChatFragment_FileAssistant.class));
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "aide";
    }

}
