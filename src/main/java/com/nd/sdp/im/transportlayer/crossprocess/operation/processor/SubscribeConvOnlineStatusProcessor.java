/*
 * Handles its request only by clearing the cache of the message transport operator, which it gets
 * from the base processor; the bundle is never read, so null is accepted.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

public class SubscribeConvOnlineStatusProcessor extends BaseOperationProcessor {

    public SubscribeConvOnlineStatusProcessor(int requestCode) {
        super(requestCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle data) {
        getMessageTransportOperator().clearCache();
    }

}
