/*
 * Writes a Long time as a JSON string built by ServerTimeUtil.formatServerTime. It is the
 * counterpart of ServerTimeDeserialize, so a field using both keeps the server's string form.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.android.sdp.im_plugin.chat_activity_skin.utils.ServerTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class ServerTimeSerialize extends JsonSerializer<Long> {
    
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
    @Override
    public void serialize(Long value, JsonGenerator jgen, SerializerProvider serializers) throws IOException, JsonProcessingException {
        // The output is always a JSON string, never a number.
        jgen.writeString(ServerTimeUtil.formatServerTime(value));
    }
}
