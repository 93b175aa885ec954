/*
 * Lets DBFlow keep a List<String> column as one JSON array string, handing both directions to
 * ConvertUtils; empty text or a parse failure reads back as null.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 用于数据库转换的String类型转换类
 */
public class StringListConverter extends TypeConverter<String, List<String>> {
    @Override
    public String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, String.class);
    }
}
