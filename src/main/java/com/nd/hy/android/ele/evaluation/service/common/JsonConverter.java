/*
 * Retrofit converter that returns String responses as raw body text and hands every other target
 * type to Jackson.
 */
package com.nd.hy.android.ele.evaluation.service.common;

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
        // configure runs after super has stored the mapper and changes the passed mapper itself,
        // so every other user of that instance gets the same setting.
        super(objectMapper);
        // 允许解析字符串中未转义的控制字符
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object resultObject;
        // Jackson would expect a quoted JSON string here, so String targets skip it and get the
        // body unparsed; read failures are rethrown as ConversionException.
        if (String.class.equals(type)) {
            try {
                resultObject = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            resultObject = super.fromBody(body, type);
        }

        return resultObject;
    }

}
