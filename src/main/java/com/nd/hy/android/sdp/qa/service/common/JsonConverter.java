/*
 * Extends Retrofit's Jackson converter so that a response declared as String gets the raw body
 * text, while every other type is parsed by Jackson. The constructor also lets the given
 * ObjectMapper accept control characters that are not escaped inside JSON strings, which changes
 * that mapper for anyone else who shares it.
 */
package com.nd.hy.android.sdp.qa.service.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Json转换器
 */
public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only the exact type String takes this path; List<String> and other types still go to
        // Jackson.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // A read failure becomes a ConversionException, which Retrofit reports as a
                // CONVERSION failure, the kind BasicErrorHandler maps to its data-parse hint.
                throw new ConversionException(e);
            }
        } else {
            return super.fromBody(body, type);
        }
    }
}
