/*
 * Extends Jackson's Retrofit converter so that a response declared as String is read whole as raw
 * text instead of being parsed as JSON. Every other type still goes through the ObjectMapper given
 * to the constructor.
 */
package com.nd.hy.android.frame.data.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * JsonConverter 将响应转换为目标类型, String 类型直接返回原始内容
 */
public class JsonConverter extends JacksonConverter {


    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
    }

    /**
     * 转换Json
     *
     * @see retrofit.converter.JacksonConverter#fromBody(retrofit.mime.TypedInput, java.lang.reflect.Type)
     */
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object entity = null;
        // Only an exact match on String.class takes the raw-text path. A CharSequence or Object
        // return type still goes to Jackson.
        if (type.equals(String.class)) {
            try {
                entity = IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            try {
                entity = super.fromBody(body, type);
            } catch (ConversionException e) {
                e.printStackTrace();
                // The failure is printed and then wrapped again, so the thrown exception's cause
                // is the original ConversionException.
                throw new ConversionException(e);
            }
        }
        return entity;
    }

}
