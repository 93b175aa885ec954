/*
 * Copies a comma-separated "Content-Receivers" value from the forwarded header JSON into the
 * message's receiver header. A missing or empty value leaves the message unchanged.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.module_im.im.forward.ForwardHeaderApplier;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Receiver;

import org.json.JSONObject;

public class ReceiversEnricher implements ForwardHeaderApplier {
    public ReceiversEnricher() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyHeader(ISDPMessage message, JSONObject existingHeaders) {
        String receivers = existingHeaders.optString("Content-Receivers");
        if (!TextUtils.isEmpty(receivers)) {
            // Spaces are kept, so "a, b" gives "a" and " b", and String.split drops trailing empty
            // parts.
            String[] split = receivers.split(",");
            message.getHeader(MessageHeader_Receiver.class).setReceivers(split);
        }
    }
}
