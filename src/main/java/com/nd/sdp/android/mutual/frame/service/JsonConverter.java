/*
 * Converts Retrofit response bodies with Jackson, but returns the raw body text whenever the
 * declared type is String. The constructor turns on unquoted control characters in the mapper it
 * is given, a change every other holder of that mapper instance also sees.
 */
package com.nd.sdp.android.mutual.frame.service;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

class JsonConverter extends JacksonConverter {

    JsonConverter(ObjectMapper mapper) {
        super(mapper);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        // Exact match on String.class: the body is read as text without JSON parsing, so the
        // response comes back unchanged.
        if (type.equals(String.class)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        try {
            return super.fromBody(body, type);
        } catch (ConversionException e) {
            e.printStackTrace();
            // Parse failures are printed and rewrapped, so the thrown ConversionException has the
            // original one as its cause.
            throw new ConversionException(e);
        }
    }
}
