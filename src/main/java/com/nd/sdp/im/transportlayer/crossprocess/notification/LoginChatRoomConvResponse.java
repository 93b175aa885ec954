/*
 * Reports the outcome of logging in to a chat room conversation. The constructor keeps the success
 * flag, conversation ID and error text, and sendNotification copies all three into the bundle
 * under LOGIN_CHAT_ROOM_SUCCESS, CONV_ID and ERR_MSG before starting the service.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class LoginChatRoomConvResponse extends BaseNotification {
    private boolean mIsSuccess;
    private String mConvId;
    private String mErrorMsg;
    /**
     * Constructor.
     *
     * @param isSuccess
     *            登录结果是否成功
     */
    public LoginChatRoomConvResponse(boolean isSuccess, String convId, String errorMsg) {
        super();
        mIsSuccess = isSuccess;
        mConvId = convId;
        mErrorMsg = errorMsg;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.LoginChatRoomConvResponse);
        data.putBoolean("LOGIN_CHAT_ROOM_SUCCESS", mIsSuccess);
        data.putString("CONV_ID", mConvId);
        // The error text is sent on success as well, so the receiver must check the flag to know
        // whether it applies.
        data.putString("ERR_MSG", mErrorMsg);
        intent.putExtras(data);
        getContext().startService(intent);
    }
}
