/*
 * Lets DBFlow keep a List<Integer> column as one JSON array string, handing both directions to
 * ConvertUtils; empty text or a parse failure reads back as null.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 用于数据库转换的Integer类型转换类
 */
public class IntegerListConverter extends TypeConverter<String, List<Integer>> {
    @Override
    public String getDBValue(List<Integer> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<Integer> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, Integer.class);
    }
}
