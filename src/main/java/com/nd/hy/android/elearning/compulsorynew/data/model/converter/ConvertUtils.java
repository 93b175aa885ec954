/*
 * Turns model objects into JSON strings for storage and back again, using the shared Jackson
 * mapper from ObjectMapperUtils. Each method catches its exception and returns null instead, so
 * callers get null alike for a null model, an empty string or malformed JSON.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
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

    /**
     * A null model yields null without touching the mapper; a serialization failure is printed and
     * also yields null.
     */
    public static String getDBValue(Object model) {
        String value = null;
        try {
            if (model!=null) {
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Null or empty data skips parsing; a parse failure is printed and sent to Ln, and the method
     * returns null either way.
     */
    public static  <T> T getModelValue(String data, Class<T> cls) {
        T model = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                model = ObjectMapperUtils.getMapperInstance().readValue(data, cls);
            } catch (IOException e) {
                e.printStackTrace();
                Ln.e(e);
            }
        }
        return model;
    }

    /**
     * Passing cls alone would lose the element type, so a JavaType for ArrayList of cls is built
     * first; failures are printed but not sent to Ln.
     */
    public static  <T> List<T> getModelListValue(String data, Class<T> cls) {
        List<T> listValue = null;
        if (!TextUtils.isEmpty(data)) {
            JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, cls);
            try {
                listValue= ObjectMapperUtils.getMapperInstance().readValue(data, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return listValue;
    }
}
