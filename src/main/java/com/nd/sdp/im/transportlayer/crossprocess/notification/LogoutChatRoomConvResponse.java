/*
 * Reports the outcome of leaving a chat room conversation. The success flag and conversation ID
 * from the constructor are written under LOGOUT_CHAT_ROOM_SUCCESS and CONV_ID, and the Intent is
 * passed to startService.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class LogoutChatRoomConvResponse extends BaseNotification {
    private boolean mIsSuccess;
    private String mConversationId;
    /**
     * Constructor.
     *
     * @param isSuccess
     *            登出结果是否成功
     */
    public LogoutChatRoomConvResponse(boolean isSuccess, String conversationId) {
        super();
        mIsSuccess = isSuccess;
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();
        Bundle data = genBundle(NotificationCode.LogoutChatRoomConvResponse);
        data.putBoolean("LOGOUT_CHAT_ROOM_SUCCESS", mIsSuccess);
        // CONV_ID is the same key the login response uses, so a receiver can read the conversation
        // ID the same way for both.
        data.putString("CONV_ID", mConversationId);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
