package com.nd.ele.android.exp.data.db.converter;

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
 *
 */
public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取保存数据库的值
     * @param model 对象
     * @return 获取String值
     */
    public static String getDBValue(Object model) {
        // Null in gives null out; a serialization error is printed and also gives null, so callers
        // cannot tell the two apart.
        String result = null;
        if (null != model) {
            try {
                result = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取对象数据
     * @param data 字符串
     * @param clazz 类
     * @param <T> 对象类型
     * @return 对象
     */
    public static <T> T getModelValue(String data, Class<T> clazz) {
        // Reads the text as a single clazz.
        Object result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                result = ObjectMapperUtils.getMapperInstance().readValue(data, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (T)result;
    }

    /**
     * 获取对象列表
     * @param data 字符串
     * @param clazz 类
     * @param <T> 对象类型
     * @return 对象列表
     */
    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        // Empty or null text returns null, and a parse error is printed and also returns null,
        // never an empty list.
        List<T> list = null;
        if (!TextUtils.isEmpty(data)) {
            // Builds ArrayList<clazz> so Jackson fills the list with clazz instances rather than
            // generic maps.
            JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
            try {
                list = (List<T>)ObjectMapperUtils.getMapperInstance().readValue(data, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
