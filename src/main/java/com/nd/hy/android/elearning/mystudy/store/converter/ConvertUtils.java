/*
 * Converts objects to JSON strings for storage and parses them back into single models or typed
 * lists, using Jackson. Serialization and list parsing use the shared mapper from
 * ObjectMapperUtils. Single-model parsing builds a plain new ObjectMapper, so any settings on the
 * shared mapper do not apply there. Each method catches its Jackson exception, prints the stack
 * trace and returns null.
 */
package com.nd.hy.android.elearning.mystudy.store.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换工具
 */
public class ConvertUtils {

    /**
     * Null input yields null rather than the JSON text for null.
     */
    public static String getDBValue(Object value){
        String data = null;
        if (value != null) {
            try {
                ObjectMapper objectMapper = ObjectMapperUtils.getMapperInstance();
                data = objectMapper.writeValueAsString(value);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    public static <T> T getModelValue(String value, Class<T> clz) {
        T model = null;
        // Null or empty text skips parsing and returns null.
        if (!TextUtils.isEmpty(value)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                model = objectMapper.readValue(value, clz);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return model;
    }

    public static <T> List<T> getModelListValue(String value, Class<T> clz) {

        List<T> models = null;
        if (!TextUtils.isEmpty(value)) {
            // Builds the type ArrayList<clz> so Jackson creates elements of clz; for example, clz
            // = String gives an ArrayList<String>.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clz);
            ObjectMapper objectMapper = ObjectMapperUtils.getMapperInstance();
            try {
                models = objectMapper.readValue(value, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return models;
    }

}
