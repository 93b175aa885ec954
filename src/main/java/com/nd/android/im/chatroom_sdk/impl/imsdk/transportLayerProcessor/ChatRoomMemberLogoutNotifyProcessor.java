/*
 * Handles member-logout notifications with the parent's handling, setting the command string to
 * CHR_MEMBER_LOGOUT before any notification is processed.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室成员登出的通知处理
 */
public class ChatRoomMemberLogoutNotifyProcessor extends ChatRoomMemberNotifyProcessor{
    public ChatRoomMemberLogoutNotifyProcessor(Context context, int code) {
        super(context, code);
        mCmd = "CHR_MEMBER_LOGOUT";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
