/*
 * Converts between objects and JSON strings using the shared mapper from ObjectMapperUtils, for
 * values kept as text in a database cache. Null or empty input and any Jackson failure both give
 * null, and failures only print a stack trace, so callers must null-check every result.
 */
package com.nd.sdp.android.module.fine.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换工具类
 */
public class ConvertUtils {

    /**
     * 将对象转成JSON字符串，用于数据库缓存
     */
    public static String getDBValue(Object value) {
        // Stays null when the input is null or serialization throws, so a cache write may receive
        // null.
        String result = null;
        if (value != null) {
            ObjectMapper objectMapper = ObjectMapperUtils.getMapperInstance();
            try {
                result = objectMapper.writeValueAsString(value);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses as a single instance of clazz; returns null for an empty string or unparsable JSON.
     */
    public static <T> T getModelValue(String value, Class<T> clazz) {
        T result = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = ObjectMapperUtils.getMapperInstance().readValue(value, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> List<T> getModelListValue(String value, Class<T> clazz) {
        List<T> contentsModels = null;
        if (!TextUtils.isEmpty(value)) {
            // Builds the type ArrayList<clazz> so each element is bound to clazz; binding to a
            // plain List.class would yield untyped maps.
            JavaType jt = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
            try {
                contentsModels = ObjectMapperUtils.getMapperInstance().readValue(value, jt);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is null for empty input or a parse error, while the JSON "[]" gives an empty list,
        // so callers can tell "nothing cached" from "cached empty".
        return contentsModels;
    }
}
