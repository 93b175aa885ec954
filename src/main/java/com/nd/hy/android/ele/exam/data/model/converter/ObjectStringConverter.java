/*
 * DBFlow TypeConverter that stores any object as JSON text. Reading back asks Jackson for
 * Object.class, so the result is generic JSON values rather than the original class.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Object字符串转换器
 */
public class ObjectStringConverter extends TypeConverter<String, Object> {

    public ObjectStringConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(Object model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public Object getModelValue(String data) {
        return ConvertUtils.getModelValue(data, Object.class);
    }
}
