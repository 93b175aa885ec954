/*
 * Converts between model objects and JSON text with Jackson, and the tag list column converter
 * relies on it. Writing and list reading use the shared mapper from ObjectMapperUtils, while
 * getModelValue builds its own ObjectMapper on each call. Each method returns null for null or
 * empty input, and also when Jackson throws.
 */
package com.nd.hy.android.search.tag.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EleTagConvertUtil {
    public EleTagConvertUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDBValue(Object result) {
        String value = null;
        if (result != null) {
            try {
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(result);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static <T> T getModelValue(String data, Class<T> clazz) {
        T result = null;
        if (!TextUtils.isEmpty(data)) {
            final ObjectMapper objectMapper = new ObjectMapper();
            try {
                result = objectMapper.readValue(data, clazz);
            } catch (IOException e) {

            }
        }
        return result;
    }

    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(data)) {
            // The parametric type keeps the element class at runtime, so a clazz of SearchTagChild
            // yields an ArrayList of SearchTagChild objects instead of untyped maps.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
            try {
                list = ObjectMapperUtils.getMapperInstance().readValue(data, javaType);
            } catch (IOException e) {
            }
        }
        return list;
    }
}
