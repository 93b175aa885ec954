/*
 * Static helpers that convert between model objects and JSON text for storage in the database.
 * Every failure prints its stack trace and yields null instead of throwing, so callers must handle
 * null results.
 */
package com.nd.hy.android.ele.platform.data.model.converter;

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

    public static String getDBValue(Object model) {
        String jsonValue = null;
        if (model == null) {
            return null;
        }

        try {
            // Uses the shared mapper from ObjectMapperUtils. A serialization error leaves
            // jsonValue null.
            jsonValue = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonValue;
    }

    public static <T> T getModelValue(String data, Class<T> clazz) {

        // TextUtils.isEmpty is true for both null and "", so either one returns null without
        // parsing.
        if (!TextUtils.isEmpty(data)) {
            // Creates a new plain ObjectMapper on each call instead of the shared instance used by
            // the other two methods.
            ObjectMapper mapper = new ObjectMapper();
            try {
                return mapper.readValue(data, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Builds the type ArrayList<clazz>, so with String.class the text ["a","b"] parses into a
        // list holding "a" and "b".
        JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        List<T> list = null;
        try {
            // A parse failure leaves list null, the same result as empty input.
            list = (List<T>) ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
