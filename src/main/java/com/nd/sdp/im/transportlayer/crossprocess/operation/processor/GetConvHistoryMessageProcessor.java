/*
 * Handles the GetConvHistoryMsg code by reading a conversation id, message id, count and
 * conversation type from the bundle and forwarding them to syncConversation.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class GetConvHistoryMessageProcessor extends BaseOperationProcessor {
    public GetConvHistoryMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            String convId = bundle.getString("CONV_ID");
            // Missing numeric keys default to 0 and are forwarded unchanged; only the conversation
            // id is validated.
            long msgId = bundle.getLong("MSG_ID", 0);
            int count = bundle.getInt("COUNT", 0);
            int convType = bundle.getInt("CONV_TYPE", 0);
            // A null or empty conversation id skips the sync entirely.
            if (!TextUtils.isEmpty(convId)){
                getMessageTransportOperator().syncConversation(convId, msgId, count,convType);
            }
        }
    }
}
