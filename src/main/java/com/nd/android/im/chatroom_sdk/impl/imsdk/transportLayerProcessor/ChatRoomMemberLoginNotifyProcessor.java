/*
 * Handles member-login notifications by reusing the parent's handling; it only sets the command
 * string to CHR_MEMBER_LOGIN, which procNotification writes into each posted message.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室成员登录的通知处理
 */
public class ChatRoomMemberLoginNotifyProcessor extends ChatRoomMemberNotifyProcessor{
    public ChatRoomMemberLoginNotifyProcessor(Context context, int code) {
        super(context, code);
        mCmd = "CHR_MEMBER_LOGIN";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
