/*
 * Contract for turning a forwarded JSON content object into an SDK message.
 */
package com.nd.module_im.im.forward;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public interface ForwardContentParser {
    ISDPMessage parseContent(JSONObject object);
}
