/*
 * Builds a dispatch-event message from forwarded content JSON that holds a "body" string and a
 * "header" object. The header's "Event-Dispatch" value becomes the event name, and the rest of the
 * header is serialized and passed with the body to the SDK message factory. A missing piece logs a
 * warning and returns null.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class EventMessageCreator extends ForwardMessageCreatorBase {
    public EventMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        ISDPMessage returnMessage = null;
        String body = contentJson.optString("body");
        if (TextUtils.isEmpty(body)) {
            Logger.w("createEventMesssage", "body is null");
            return returnMessage;
        }

        JSONObject headerJson = null;
        try {
            // getJSONObject throws when "header" is absent or not an object, and the catch below
            // turns that into a null return.
            headerJson = contentJson.getJSONObject("header");
            if (headerJson == null) {
                Logger.w("createEventMesssage", "header is null");
                return returnMessage;
            }
            String eventDispatch = headerJson.optString("Event-Dispatch");
            if (TextUtils.isEmpty(eventDispatch)) {
                Logger.w("createEventMesssage", "eventDispatch is null");
                return returnMessage;
            }
            // This changes the caller's header object. For example, {"Event-Dispatch":"x","a":1}
            // passes "x" and the header string {"a":1}.
            headerJson.remove("Event-Dispatch");
            return MessageFactory.createDispatchEventMessage(eventDispatch, body, headerJson.toString()).create();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("createEventMesssage", "header to jsonObj faild");
        }

        return null;
    }
}
