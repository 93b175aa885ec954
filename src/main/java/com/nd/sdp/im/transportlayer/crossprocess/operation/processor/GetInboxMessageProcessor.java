/*
 * Handles the GetInboxMessage code by forwarding a start inbox id and a limit to
 * updateMessageStatus.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class GetInboxMessageProcessor extends BaseOperationProcessor {
    public GetInboxMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        if (bundle != null) {
            // Missing keys give 0 for both the start id and the limit, and both are forwarded
            // without checks.
            long inboxId = bundle.getLong("START_INBOX_ID", 0);
            int limit = bundle.getInt("LIMIT",0);
            getMessageTransportOperator().updateMessageStatus(inboxId, limit);
        }
    }
}
