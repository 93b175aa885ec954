/*
 * Turns a forwarded JSON object into an SDK message, choosing a content parser by the object's
 * content_type string. createMessage checks the object, its type and whether it has a content
 * field. It then creates a new parser by reflection from the class map filled in the constructor
 * and hands that parser the content object. Any header object goes to CollectionHandlerRegistry
 * along with the resulting message. Every failure path logs a warning or prints a stack trace and
 * returns null instead of throwing.
 */
package com.nd.module_im.im.forward;

import android.text.TextUtils;

import com.nd.module_im.im.forward.creator.AudioMessageCreator;
import com.nd.module_im.im.forward.creator.BoxMessageCreator;
import com.nd.module_im.im.forward.creator.EventMessageCreator;
import com.nd.module_im.im.forward.creator.FileMessageCreator;
import com.nd.module_im.im.forward.creator.LinkMessageCreator;
import com.nd.module_im.im.forward.creator.PictureMessageCreator;
import com.nd.module_im.im.forward.creator.RichMessageCreator;
import com.nd.module_im.im.forward.creator.SmileyMessageCreator;
import com.nd.module_im.im.forward.creator.TextMessageCreator;
import com.nd.module_im.im.forward.creator.VideoMessageCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public enum ForwardMessageFactory {
    INSTANCE;

    private ForwardMessageFactory() {
        // The map keys are the exact uppercase content_type strings and lookup is case-sensitive,
        // so a type of "text" finds no parser.
        this.converterClasses = new HashMap<>();

        this.converterClasses.put(TEXT, TextMessageCreator.class);
        this.converterClasses.put(FILE, FileMessageCreator.class);
        this.converterClasses.put(AUDIO, AudioMessageCreator.class);
        this.converterClasses.put(LINK, LinkMessageCreator.class);
        this.converterClasses.put(IMAGE, PictureMessageCreator.class);
        this.converterClasses.put(BOX, BoxMessageCreator.class);
        this.converterClasses.put(EVENT, EventMessageCreator.class);
        this.converterClasses.put(VIDEO, VideoMessageCreator.class);
        this.converterClasses.put(SMILEY, SmileyMessageCreator.class);
        this.converterClasses.put(RICH, RichMessageCreator.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TEXT = "TEXT";
    private static final String FILE = "FILE";
    private static final String AUDIO = "AUDIO";
    private static final String IMAGE = "IMAGE";
    private static final String VIDEO = "VIDEO";
    private static final String LINK = "LINK";
    private static final String BOX = "BOX";
    private static final String EVENT = "EVENT";
    private static final String SMILEY = "SMILEY";
    private static final String RICH = "RICH";

    /**
     * Holds classes rather than instances, so each call builds a fresh parser; every registered
     * parser needs an accessible no-argument constructor and keeps no state between calls.
     */
    private Map<String, Class<? extends ForwardContentParser>> converterClasses;

    public ISDPMessage createMessage(JSONObject object) {
        if (object == null) {
            Logger.w("ChatForwardMessageFactory", "object is empty");
            return null;
        }

        // optString returns an empty string for a missing key, so an absent type is caught by the
        // isEmpty check.
        String contentType = object.optString("content_type");
        if (TextUtils.isEmpty(contentType)) {
            Logger.w("ChatForwardMessageFactory", "createMessageByForward content_type is empty");
            return null;
        }

        // has only checks that the key exists; if content is not a JSON object, optJSONObject
        // hands the parser null.
        if (!object.has("content")) {
            Logger.w("ChatForwardMessageFactory", "createMessageByForward content is empty");
            return null;
        }

        Class<? extends ForwardContentParser> clazz = converterClasses.get(contentType);
        if (clazz != null) {
            try {
                // Exceptions from instantiation or from the parser are caught below and fall
                // through to the unknown-type warning.
                ForwardContentParser parser = clazz.newInstance();
                ISDPMessage message = parser.parseContent(object.optJSONObject("content"));

                JSONObject header = object.optJSONObject("header");

                if (header != null) {
                    CollectionHandlerRegistry.INSTANCE.dispatch(message, header);
                }

                return message;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached both for unregistered types and after any caught exception, so this message
        // covers both cases.
        Logger.w("ChatForwardMessageFactory", "createMessageByForward fail : unkonw message type");
        return null;
    }
}
