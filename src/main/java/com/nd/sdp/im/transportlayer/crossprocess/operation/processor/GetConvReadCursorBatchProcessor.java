/*
 * Handles the GetConvReadCursorBatch code by passing the list of conversation ids under "CONV_IDS"
 * to markConversationsRead.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class GetConvReadCursorBatchProcessor extends BaseOperationProcessor {
    public GetConvReadCursorBatchProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            ArrayList<String> convIds = bundle.getStringArrayList("CONV_IDS");
            // A null or empty list is dropped, so the operator only ever receives at least one id.
            if (convIds != null && convIds.size() > 0) {
                getMessageTransportOperator().markConversationsRead(convIds);
            }
        }
    }
}
