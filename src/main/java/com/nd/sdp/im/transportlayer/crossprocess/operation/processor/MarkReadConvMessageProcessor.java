/*
 * Handles the MarkReadConvMessage code: the message read from the bundle is passed to the
 * transport operator's updateMessage.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseMsgOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class MarkReadConvMessageProcessor extends BaseMsgOperationProcessor {
    public MarkReadConvMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        // Nothing happens unless both the bundle and its "MSG" entry are present.
        if (bundle != null) {
            BaseSdpMessage msg = getMessage(bundle);
            if (msg != null) {
                getMessageTransportOperator().updateMessage(msg);
            }
        }
    }
}
