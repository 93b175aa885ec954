/*
 * Retrofit converter that hands back the raw response text when a method's declared type is
 * String, and parses any other type with Jackson.
 */
package com.nd.hy.ele.android.search.request.common;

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
        // This changes the mapper passed in, so other users of that same mapper also accept raw
        // control characters inside JSON strings.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object object = null;
        if (String.class.equals(type)) {
            try {
                // String results skip JSON parsing completely, so quotes and escapes come back
                // exactly as the server sent them.
                object = IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Read failures are wrapped so Retrofit reports them like any other conversion
                // error.
                throw new ConversionException(e);
            }
        } else {
            object = super.fromBody(body, type);
        }
        return object;
    }
}
