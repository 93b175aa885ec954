/*
 * Turns Retrofit response bodies into objects with Jackson, except that a String target receives
 * the raw body text without parsing. The constructor also turns on ALLOW_UNQUOTED_CONTROL_CHARS on
 * the mapper it is given, so the caller's own mapper then accepts raw control characters inside
 * JSON strings.
 */
package com.nd.hy.android.elearning.specialtycourse.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    /**
     * Create Jackson Converter
     *
     * @param mapper
     *
     */
    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object object = null;
        if (String.class.equals(type)) {
            try {
                // A read failure is wrapped in ConversionException, the only checked exception
                // fromBody declares.
                object = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            object = super.fromBody(body, type);
        }
        return object;
    }

}
