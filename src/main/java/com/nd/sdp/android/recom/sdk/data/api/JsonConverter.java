/*
 * Lets a service method ask for a raw String body, while every other type still goes through
 * Jackson with the mapper that BizClient supplies.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * JSON转换器
 *
 */
class JsonConverter extends JacksonConverter{

    JsonConverter(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object obj;
        // Only an exact String.class match takes this path. Here the body text comes back
        // unparsed, so a JSON string value keeps its quotes.
        if (type.equals(String.class)) {
            try {
                obj = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            try {
                obj = super.fromBody(body, type);
            } catch (ConversionException e) {
                // The stack trace is printed, then the failure is wrapped again, so Retrofit
                // receives a ConversionException on both paths.
                e.printStackTrace();
                throw new ConversionException(e);
            }
        }

        return obj;
    }
}
