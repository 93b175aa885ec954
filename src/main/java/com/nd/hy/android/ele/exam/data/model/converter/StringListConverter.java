/*
 * DBFlow TypeConverter that stores a List<String> as a JSON array. For example ["a","b"] is stored
 * as "[\"a\",\"b\"]" and read back as an ArrayList.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * List<String>字符串转换器
 */
public class StringListConverter extends TypeConverter<String, List<String>> {

    public StringListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<String> model) {
        // An empty list is written as "[]" and comes back empty, while a null list is stored as
        // null.
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, String.class);
    }
}
