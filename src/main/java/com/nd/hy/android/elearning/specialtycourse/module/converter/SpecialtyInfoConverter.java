/*
 * Stores a List<CollegeInfo.Specialty> in one string column as JSON and reads it back through
 * ConvertUtils, typing each list element as Specialty.
 */
package com.nd.hy.android.elearning.specialtycourse.module.converter;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 专业 响应数据转换
 */
public class SpecialtyInfoConverter extends TypeConverter<String, List<CollegeInfo.Specialty>> {
    public SpecialtyInfoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<CollegeInfo.Specialty> model) {
        // Null input, or a serialisation error, stores null.
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<CollegeInfo.Specialty> getModelValue(String data) {
        // Empty or null text, and malformed JSON, both return null instead of an empty list.
        return ConvertUtils.getModelListValue(data, CollegeInfo.Specialty.class);
    }
}
