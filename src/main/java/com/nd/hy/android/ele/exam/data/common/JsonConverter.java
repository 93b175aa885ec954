/*
 * Jackson-based Retrofit converter that returns the raw body text when a String is requested,
 * returns null for an empty body, and otherwise delegates to Jackson.
 */
package com.nd.hy.android.ele.exam.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the caller's mapper object itself, so the option also applies to every
        // other user of that same mapper.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            // Only a known length of zero short-circuits; an unknown length of -1 still goes to
            // Jackson.
            if (body.length() == 0L) {
                return null;
            }
            return super.fromBody(body, type);
        }
    }
}
