/*
 * Turns the text field of forwarded content JSON into a plain text message, or returns null when
 * the text is empty.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class TextMessageCreator extends ForwardMessageCreatorBase {
    private static final String TAG = "ForwardMsgCreator_Text";

    public TextMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        String text = contentJson.optString("text");
        // Empty text and the literal "null" are both rejected, so no blank text message is
        // created.
        if (isEmptyText(text)) {
            Logger.w(TAG, "createTextMessage fail : text is empty");
            return null;
        }
        // The text goes to createTextMessage exactly as read, with no trimming or other changes
        // here.
        return MessageFactory.createTextMessage(text).create();
    }
}
