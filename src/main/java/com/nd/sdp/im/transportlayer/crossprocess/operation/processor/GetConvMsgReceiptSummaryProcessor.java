/*
 * Handles the GetConvMsgReceiptSummary code by forwarding a conversation id and an array of
 * message ids to deleteMessagesByIds.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class GetConvMsgReceiptSummaryProcessor extends BaseOperationProcessor {
    public GetConvMsgReceiptSummaryProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            String convId = bundle.getString("CONV_ID");
            long[] msgIds = bundle.getLongArray("CONV_MSG_IDS");
            // Neither value is checked, so a missing id or array reaches the operator as null.
            getMessageTransportOperator().deleteMessagesByIds(convId, msgIds);
        }
    }
}
