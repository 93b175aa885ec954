/*
 * Handles the LogoutChatRoomConv code: a conversation id read from the bundle is passed to the
 * transport operator's clearConversation.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class LogoutChatRoomConvProcessor extends BaseOperationProcessor {
    public LogoutChatRoomConvProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            // A missing or empty id fails the check below, and no operator call is made.
            String convId = bundle.getString("CONV_ID","");
            if (!TextUtils.isEmpty(convId)) {
                getMessageTransportOperator().clearConversation(convId);
            }
        }
    }
}
