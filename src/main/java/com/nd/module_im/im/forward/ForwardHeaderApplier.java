/*
 * Contract for applying a forwarded message's JSON header to a message.
 */
package com.nd.module_im.im.forward;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public interface ForwardHeaderApplier {
    void applyHeader(ISDPMessage message, JSONObject header);
}
