/*
 * A Retrofit converter that parses JSON with Jackson, except that a String-typed response is
 * returned as raw text.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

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
        // This changes the mapper passed in, so its other users also accept raw control characters
        // inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Read failures surface as Retrofit conversion errors.
                throw new ConversionException(e);
            }
        }
        return super.fromBody(body, type);
    }
}
