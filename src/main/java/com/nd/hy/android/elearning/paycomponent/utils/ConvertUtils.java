/*
 * Converts between objects and JSON text with Jackson. Every method returns null for null or empty
 * input, and also when Jackson fails, after printing the stack trace. Callers must therefore check
 * for null; no exception reaches them.
 */
package com.nd.hy.android.elearning.paycomponent.utils;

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

    /**
     * 解析成字符串
     *
     * @param model 实例对象
     * @return 字符串
     */
    public static String getDBValue(Object model) {
        String result = null;

        if (model == null) {
            return result;
        }

        try {
            // Serialized with the shared mapper from ObjectMapperUtils, so its settings shape the
            // stored text.
            result = ObjectMapperUtils.getMapperInstance()
                    .writeValueAsString(model);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析成目标对象
     *
     * @param data  数据
     * @param clazz 转换的对象类型
     * @return 对象
     */
    public static <T> T getModelValue(String data, Class<T> clazz) {
        T result = null;
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        // A fresh default mapper, unlike getModel, so settings on the shared mapper do not apply
        // here. A default Jackson mapper fails on unknown JSON properties, which here ends in
        // null.
        ObjectMapper mapper = new ObjectMapper();
        try {
            result = mapper.readValue(data, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static <T> T getModel(String data, Class<T> clazz) {
        T result = null;
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        // Same as getModelValue, but parses with the shared mapper.
        ObjectMapper mapper = ObjectMapperUtils.getMapperInstance();

        try {
            result = mapper.readValue(data, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析成目标对象列表
     *
     * @param data  数据
     * @param clazz 转换的对象类型
     * @return 对象列表
     */
    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        List<T> result = null;
        // Building ArrayList of clazz as the target type makes Jackson create clazz elements;
        // reading with List.class alone would give maps.
        JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);

        try {
            // Unchecked cast, backed by the parametric type built above.
            result = (List<T>) ObjectMapperUtils.getMapperInstance()
                    .readValue(data, type);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


}
