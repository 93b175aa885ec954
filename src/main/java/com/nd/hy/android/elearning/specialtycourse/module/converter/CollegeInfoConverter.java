/*
 * Stores a List<CollegeInfo> in a single string column as JSON and rebuilds the list on read,
 * delegating both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.specialtycourse.module.converter;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 学院 响应数据转换
 */
public class CollegeInfoConverter extends TypeConverter<String, List<CollegeInfo>> {
    public CollegeInfoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<CollegeInfo> model) {
        // A null list is written as null, and a serialisation error also yields null.
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<CollegeInfo> getModelValue(String data) {
        // A null or empty string reads back as null, not an empty list; unparsable JSON also gives
        // null.
        return ConvertUtils.getModelListValue(data, CollegeInfo.class);
    }
}
