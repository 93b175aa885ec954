/*
 * Handles the AckMessage code by reading the message under "MSG" and passing it to the transport
 * operator's recallMessage.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class AckMessageProcessor extends BaseOperationProcessor {
    public AckMessageProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle bundle) {
        // Does nothing when the bundle or the message is missing. This class reads the key
        // directly, since it extends the plain base rather than the message base.
        if (bundle != null) {
            BaseSdpMessage msg = (BaseSdpMessage) bundle.getParcelable("MSG");
            if (msg != null) {
                getMessageTransportOperator().recallMessage(msg);
            }
        }
    }
}
