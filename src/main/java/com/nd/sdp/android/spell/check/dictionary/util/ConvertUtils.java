/*
 * JSON conversion through Jackson: an object is serialized to a string, and a string is parsed
 * back into one model object or into a list of them. Each method returns null for null or empty
 * input and, after printing the exception, for any Jackson failure, so null means both "nothing
 * stored" and "couldn't convert".
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {
    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDBValue(Object object) {
        if (object == null) {
            return null;
        }

        String value = null;
        try {
            ObjectMapper mapper = ObjectMapperUtils.getMapperInstance();
            // Uses the shared mapper from ObjectMapperUtils, so its settings apply to the output.
            value = mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static <T> T getModelValue(String dbValue, Class<T> classType) {
        T object = null;
        if (!TextUtils.isEmpty(dbValue)) {
            // A new, default-configured ObjectMapper is built on each call, unlike the other two
            // methods, which use the shared instance.
            ObjectMapper mapper = new ObjectMapper();
            try {
                object = mapper.readValue(dbValue, classType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public static <T> List<T> getModelListValue(String dbValue, Class<T> classType) {
        List<T> objectList = null;
        if (!TextUtils.isEmpty(dbValue)) {
            // Builds the type ArrayList<classType> so Jackson creates elements of the model class
            // rather than maps; a JSON array of Dict objects becomes a list of Dict.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, classType);
            try {
                objectList = ObjectMapperUtils.getMapperInstance().readValue(dbValue, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return objectList;
    }
}
