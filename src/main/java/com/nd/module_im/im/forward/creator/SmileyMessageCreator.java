/*
 * Builds a smiley message from forwarded content JSON. The original image's src and mime come from
 * original, and the thumbnail's src, mime, width and height come from thumb. Any required string
 * that is empty makes the method log a warning and return null. The whole body sits inside one
 * catch, so any exception also ends in null.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class SmileyMessageCreator extends ForwardMessageCreatorBase {

    public SmileyMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        // Any failure while reading or building the smiley is logged to the stack trace and gives
        // null.
        try {
            JSONObject originalObj = contentJson.optJSONObject("original");

            if (originalObj == null) {
                Logger.w("createSimleyMessage", "srcObj is null "  + contentJson.toString());
                return null;
            }

            // optString returns an empty string for a missing field, so the check below covers
            // both absent and blank values.
            String orginSrc = originalObj.optString("src");
            String orginMime = originalObj.optString("mime");

            if (TextUtils.isEmpty(orginSrc) || TextUtils.isEmpty(orginMime)) {
                Logger.w("createSimleyMessage", "orginSrc or orginMime is null "  + contentJson.toString());
                return null;
            }

            JSONObject thumbObj = contentJson.optJSONObject("thumb");
            // thumb is read without a null check; a missing thumb throws, the exception is caught
            // below, and the method returns null.
            String thumbSrc = thumbObj.optString("src");
            String thumbMime = thumbObj.optString("mime");
            String thumbWidth = thumbObj.optString("width");
            String thumbHeight = thumbObj.optString("height");
            // summary is optional and may be passed on empty.
            String summary = contentJson.optString("summary");

            // Width and height are read as strings and must be non-empty; they are turned into
            // ints only when the message is built.
            if (TextUtils.isEmpty(thumbSrc) || TextUtils.isEmpty(thumbMime) || TextUtils.isEmpty(thumbWidth) || TextUtils.isEmpty(thumbHeight)) {
                Logger.w("createSimleyMessage", "thumbSrc, thumbMime, thumbWidthis, thumbHeight is null "  + contentJson.toString());
                return null;
            }

            // Forwardable defaults to false when the flag is absent.
            boolean isForwardable = contentJson.optBoolean("forwardable", false);

            // The arguments go in this order: thumb src, original src, thumb mime, original mime,
            // summary, width, height. The width and height are the thumb's; for example "120" is
            // passed as 120.
            return MessageFactory.createSmileyMessage(thumbSrc, orginSrc, thumbMime, orginMime, summary, StringUtils.getInt(thumbWidth),StringUtils.getInt(thumbHeight), isForwardable).create();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
