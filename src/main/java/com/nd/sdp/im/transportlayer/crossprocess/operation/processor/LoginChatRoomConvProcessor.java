/*
 * Handles the LoginChatRoomConv code: a conversation id read from the bundle is passed to the
 * transport operator's deleteConversation.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class LoginChatRoomConvProcessor extends BaseOperationProcessor {
    public LoginChatRoomConvProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            // A missing key falls back to the given default, so a missing id and an empty id are
            // both stopped by the isEmpty check.
            String convID = bundle.getString("CONV_ID","");
            if (!TextUtils.isEmpty(convID)) {
                getMessageTransportOperator().deleteConversation(convID);
            }
        }
    }
}
