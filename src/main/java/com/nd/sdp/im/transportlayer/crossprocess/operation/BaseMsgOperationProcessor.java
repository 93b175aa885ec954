/*
 * Base for processors whose request carries one message, adding a helper that pulls that message
 * out of the request bundle.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseMsgOperationProcessor extends BaseOperationProcessor {
    public BaseMsgOperationProcessor(int nCode) {
        super(nCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the parcelable stored under "MSG"; a missing entry gives null, so each caller checks
     * before use.
     */
    protected BaseSdpMessage getMessage(Bundle bundle) {
        BaseSdpMessage msg = bundle.getParcelable("MSG");
        return msg;
    }

}
