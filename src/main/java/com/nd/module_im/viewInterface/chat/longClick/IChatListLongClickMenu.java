/*
 * An action shown in the chat list's long-press menu, with a label, icon and click handler.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天列表的长按菜单
 */
public interface IChatListLongClickMenu {
    String getLabel(Context context);

    int getIConResId();

    void onClick(Context context, ISDPMessage message);

}
