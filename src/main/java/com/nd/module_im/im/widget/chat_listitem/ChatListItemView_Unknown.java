/*
 * Shows a message of unrecognized type as the fixed im_chat_unknown_message string under the time
 * divider. setData is overridden, so no content stream is ever subscribed.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 未知类型消息
 * 
 */
public class ChatListItemView_Unknown extends ChatListItemView_Tip {

    public ChatListItemView_Unknown(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        this.message = message;
        // The text comes from a resource, never from the message itself.
        titleView.setText(R.string.im_chat_unknown_message);
        timeDivider.setData(message);
    }
}
