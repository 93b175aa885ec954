/*
 * Stores a list of strings in a single text column, converting in both directions through
 * ConvertUtils. On read, String.class is passed as the element type, so the rebuilt list holds
 * plain strings.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.nd.sdp.android.module.fine.util.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * Description : 字符串类型集合转换器类
 */
@com.raizlabs.android.dbflow.annotation.TypeConverter
public class StringListConverter extends TypeConverter<String, List<String>> {
    public StringListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, String.class);
    }


}
