/*
 * Converts model objects to JSON text and back with the shared Jackson mapper, so DBFlow type
 * converters can keep them in string columns.
 */
package com.nd.hy.android.cs.wrap.model.convert;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

class ConvertUtil {

    public static <T> String getDBValue(T model) {
        String value = null;
        try {
            value = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Stays null when Jackson cannot serialize the model, because the stack trace is printed
        // rather than thrown.
        return value;
    }

    public static <T> T getModelValue(String value, Class<T> clazz) {
        T model = null;
        // Null or empty text skips parsing, and it gives null just as a failed parse does.
        if (value != null && !TextUtils.isEmpty(value)) {
            try {
                model = ObjectMapperUtils.getMapperInstance().readValue(value, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }
}
