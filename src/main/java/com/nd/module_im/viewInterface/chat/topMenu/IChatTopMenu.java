/*
 * One entry of a chat screen's top menu: its label, icon, click action on a conversation, and the
 * name used to place it in order strings.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatTopMenu {
    String getName(Context context);

    void onClick(Context context,IConversation conversation);

    int getICon();

    /**
     * 在顶部菜单列表中的位置。
     * 例如 file,picture,history,setting
     */
    String getSortName();
}
