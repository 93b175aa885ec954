/*
 * Retrofit converter built on Jackson that returns the raw response text when a String is
 * requested and hands every other target type to Jackson.
 */
package com.nd.ele.collection.service.common;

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
        // This changes the mapper that was passed in, so anything else sharing that ObjectMapper
        // also accepts unquoted control characters.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS,true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // String bodies bypass Jackson, so the text is returned as is rather than parsed as a JSON
        // string literal. A read failure is wrapped as a ConversionException, which Retrofit
        // reports as a CONVERSION error.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(body, type);
        }
    }
}
