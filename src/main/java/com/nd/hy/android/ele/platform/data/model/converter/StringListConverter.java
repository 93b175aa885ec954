/*
 * DBFlow type converter that stores a List<String> column as JSON text through ConvertUtils. A
 * null list is stored as null. Null, empty or unreadable text reads back as null rather than an
 * empty list.
 */
package com.nd.hy.android.ele.platform.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class StringListConverter extends TypeConverter<String, List<String>> {
    public StringListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public 
    @Override
    String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    public 
    @Override
    List<String> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, String.class);
    }
}
