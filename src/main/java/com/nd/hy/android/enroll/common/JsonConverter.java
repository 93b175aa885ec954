/*
 * Retrofit body converter that returns String targets as raw text and empty bodies as null, and
 * otherwise hands off to Jackson.
 */
package com.nd.hy.android.enroll.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the mapper that was passed in, so every other user of the same ObjectMapper
        // also accepts unquoted control characters.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        // Only a length of exactly zero returns null; any other length goes to Jackson.
        return body.length() == 0 ? null : super.fromBody(body, type);
    }
}
