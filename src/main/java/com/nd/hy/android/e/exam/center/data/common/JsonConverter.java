/*
 * Extends the Jackson converter so that an endpoint typed as String gets the raw response text,
 * while every other type is parsed by Jackson.
 */
package com.nd.hy.android.e.exam.center.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
        // This changes the mapper that is passed in, so any other user of the same mapper also
        // accepts raw control characters inside JSON strings.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // String 类型直接读取原始响应内容
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Retrofit reports this as a conversion error.
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(body, type);
        }
    }
}
