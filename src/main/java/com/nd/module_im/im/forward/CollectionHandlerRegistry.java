/*
 * Holds an ordered list of header appliers, filled in the constructor with one ReceiversEnricher,
 * and dispatch runs each in turn on the message with the same JSON header.
 */
package com.nd.module_im.im.forward;

import com.nd.module_im.im.forward.creator.ReceiversEnricher;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public enum CollectionHandlerRegistry {
    INSTANCE;

    private List<ForwardHeaderApplier> handlers = new ArrayList<ForwardHeaderApplier>();

    private CollectionHandlerRegistry(){
        handlers.add(new ReceiversEnricher());
    }

    public void dispatch(ISDPMessage message,JSONObject header){
        for(ForwardHeaderApplier handler : this.handlers){
            handler.applyHeader(message, header);
        }
    }
}
