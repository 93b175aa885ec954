/*
 * Wraps one Jackson ObjectMapper, configured once in the constructor, to turn objects into JSON
 * strings and JSON strings back into objects, either by a plain class or by a TypeReference for
 * generic types such as lists and maps. Every method catches Jackson's checked exception, logs its
 * message and returns a fallback instead of throwing: an empty string when writing, null when
 * reading.
 */
package com.nd.sof.sanalysis.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Jackson ObjectMapper 工具类
 */
public class ObjectMapperUtils {

    private static final String TAG = "ObjectMapperUtils";
    private ObjectMapper mMapper;

    public ObjectMapperUtils() {
        mMapper = new ObjectMapper();
        // Without this, any JSON key with no matching property in the target type would make
        // readValue and readValues fail and return null.
        mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对象转String
     *
     * @param value
     * @return {@link String}
     */
    public String writeValueAsString(Object value) {
        // Stays the result if serialization throws.
        String content = "";
        try {
            content = mMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getMessage());
        }
        return content;
    }

    /**
     * string转对象
     *
     * @param content
     * @param valueType
     * @return {@link T}
     */
    public <T> T readValue(String content, Class<T> valueType) {
        // Stays null when parsing throws, so callers must check for null.
        T object = null;
        try {
            object = mMapper.readValue(content, valueType);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }

        return object;
    }

    /**
     * string转泛型对象（包括List<T> Map<Key,Value>等类型）
     *
     * @param content
     * @param valueType
     * @return {@link T}
     */
    public <T> T readValues(String content, TypeReference<T> valueType) {
        T object = null;
        try {
            // A null valueType is replaced by an anonymous TypeReference created here, so Jackson
            // is never handed null as the type.
            object = mMapper.readValue(content, valueType != null ? valueType : new TypeReference<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return object;
    }
}
