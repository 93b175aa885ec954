/*
 * Turns a JSON server-time string into a Long by passing the token text to
 * ServerTimeUtil.parseServerTime. A null parser or a JSON null both give 0 instead of a null Long.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.android.sdp.im_plugin.chat_activity_skin.utils.ServerTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class ServerTimeDeserialize extends JsonDeserializer<Long> {
    
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
    @Override
    public Long deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // With no parser there is no token text to read, so 0 is returned directly.
        if (jp == null) {
            return 0L;
        } else {
            // getText yields the current token's text, which must be in a form parseServerTime
            // accepts.
            return ServerTimeUtil.parseServerTime(jp.getText());
        }
    }

    @Override
    public Long getNullValue() {
        return 0L;
    }
}
