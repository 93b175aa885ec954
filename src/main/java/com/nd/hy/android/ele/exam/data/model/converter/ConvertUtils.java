/*
 * Static JSON helpers used by the DBFlow converters, all going through the shared mapper from
 * ObjectMapperUtils.getMapperInstance(). Each method returns null instead of throwing, whether the
 * input is null or empty or Jackson fails.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换工具类
 */
public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDBValue(Object model) {
        String result = null;
        // A null model skips Jackson and yields null.
        if (model != null) {
            try {
                result = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (JsonProcessingException e) {
                // The failure is only printed, so a model that could not be written is stored as
                // null, the same as a null model.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The text is read as a single clz.
     */
    public static <T> T getModelValue(String data, Class<T> clz) {
        T result = null;
        // TextUtils.isEmpty treats null and "" alike, and both return null without calling
        // Jackson.
        if (!TextUtils.isEmpty(data)) {
            JavaType javaType = ObjectMapperUtils.getMapperInstance().getTypeFactory().constructType(clz);
            try {
                result = ObjectMapperUtils.getMapperInstance().readValue(data, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> List<T> getModelListValue(String data, Class<T> clz) {
        List<T> result = null;
        if (!TextUtils.isEmpty(data)) {
            // The target type is ArrayList of clz, so "[\"a\",\"b\"]" with String.class yields an
            // ArrayList holding "a" and "b"; a document that does not match fails inside readValue
            // and gives null.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clz);
            try {
                result = ObjectMapperUtils.getMapperInstance().readValue(data, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
