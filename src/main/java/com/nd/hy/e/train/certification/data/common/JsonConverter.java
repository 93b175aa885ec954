/*
 * A Jackson-based Retrofit converter that returns the raw body text when a String is asked for and
 * passes every other target type to Jackson. The constructor also relaxes the mapper so it accepts
 * unquoted control characters.
 */
package com.nd.hy.e.train.certification.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * json格式转换
 */
public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // 该特性的作用是允许在json字符串中含有不可见字符（如 \n 或 \t）
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object result;
        // Matches only the exact String type; a CharSequence or Object target still goes through
        // Jackson.
        if (String.class.equals(type)) {
            try {
                result = IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapping the read failure makes Retrofit report it as a conversion error.
                throw new ConversionException(e);
            }
        } else{
            result = super.fromBody(body, type);
        }
        return result;
    }
}
