/*
 * Turns objects into JSON text and back with Jackson, giving the database type converters one
 * place to store models as strings. Every failure is swallowed: each method prints or logs the
 * exception and returns null, so callers can't tell bad input from empty input.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    public static String getDBValue(Object model){
        String value = null;
        if(model!= null) {
            try {
                // Uses the shared mapper from ObjectMapperUtils; a null model skips this and
                // yields null.
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static <T> T getModelValue(String data,  Class<T> valueType) {
        T object =  null;
        if(!TextUtils.isEmpty(data)) {
            // A fresh ObjectMapper is built on every call, so settings on the shared mapper don't
            // apply to this path.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                object = objectMapper.readValue(data, valueType);
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return object;
    }

    public static <T> List<T> getModelListValue(String data, Class<T> valueType) {
        List<T> objectList;
        // Null or empty text returns null, never an empty list.
        if(TextUtils.isEmpty(data)) {
            objectList = null;
        } else {
            // Naming the element class in the ArrayList type makes Jackson build T elements; with
            // a raw list type, JSON objects would come back as maps instead.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, valueType);
            try {
                objectList = ObjectMapperUtils.getMapperInstance().readValue(data, javaType);
            } catch (IOException e) {
                Logger.e(e);
                objectList = null;
            }

        }
        return objectList;
    }
}
