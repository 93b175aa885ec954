/*
 * Retrofit converter that returns the raw body text when the declared type is String and otherwise
 * defers to Jackson parsing.
 */
package com.nd.sdp.ele.act.service.common;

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
        // Mutates the passed mapper, so unescaped control characters inside JSON strings are
        // accepted wherever that mapper instance is used.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Read failures surface as ConversionException, which Retrofit reports with the
                // CONVERSION kind.
                throw new ConversionException(e);
            }
        }

        return super.fromBody(body, type);
    }
}
