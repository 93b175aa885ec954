/*
 * Turns the box field of forwarded content JSON into a box message.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class BoxMessageCreator extends ForwardMessageCreatorBase {
    public BoxMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        // optString yields an empty string for a missing key, so an absent and a blank box are
        // treated alike.
        String box = contentJson.optString("box");
        // An absent or empty box field yields null instead of a message, so callers must handle a
        // null result.
        return TextUtils.isEmpty(box) ? null : MessageFactory.createBoxMessage(box).create();
    }
}
