/*
 * Turns the rich field of forwarded content JSON into a rich message, or returns null when that
 * field is empty.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class RichMessageCreator extends ForwardMessageCreatorBase {
    private static final String TAG = "ForwardMsgCreator_Rich";

    public RichMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        String html = contentJson.optString("rich");
        // The text "null" counts as empty here, so it is never sent as rich content.
        if (isEmptyText(html)) {
            Logger.w(TAG, "ForwardMsgCreator_Rich fail : text is empty");
            return null;
        }
        // The html string goes to createRichMessage unchanged, with no parsing here.
        return MessageFactory.createRichMessage(html).create();
    }
}
