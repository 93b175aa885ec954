/*
 * Common base for request processors. It keeps the operation code that the factory uses as the
 * registry key. It also hands subclasses the message transport operator from the
 * TransportLayerFactory singleton.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.MessageTransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseOperationProcessor implements IOperationProcessor {

    /**
     * Registry key for this processor; the factory refuses to register a processor whose code is
     * 0.
     */
    protected int nCode = 0;

    public BaseOperationProcessor(int nCode) {
        this.nCode = nCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public abstract void procRequest(Bundle bundle);

    public int getCode() {
        return nCode;
    }

    /**
     * Looked up on each call rather than cached, so the processor always uses whatever operator
     * the factory holds at that moment.
     */
    protected MessageTransportOperator getMessageTransportOperator() {
        return TransportLayerFactory.getInstance().getMessageTransportOperator();
    }
}
