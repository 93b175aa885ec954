/*
 * Handles the QuerySelfLoginDetail code by calling clearPendingMessages on the transport operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class QuerySelfLoginDetailProcessor extends BaseOperationProcessor {
    public QuerySelfLoginDetailProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores the bundle entirely, even a null one, and always clears pending messages.
     */
    @Override
    public void procRequest(Bundle bundle) {
        getMessageTransportOperator().clearPendingMessages();
    }
}
