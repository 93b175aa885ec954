/*
 * Handles the BurnMessage code: the message taken from the request bundle is handed to the
 * transport operator's ackMessage.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseMsgOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class BurnMessageProcessor extends BaseMsgOperationProcessor {
    public BurnMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        // A null bundle or a missing message ends the call with no effect.
        if (bundle != null) {
            BaseSdpMessage msg = getMessage(bundle);
            if (msg != null) {
                getMessageTransportOperator().ackMessage(msg);
            }
        }
    }
}
