/*
 * Lets DBFlow store Date fields as text in the default locale's date-time format and parse them
 * back with that same format.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import android.text.TextUtils;

import com.nd.hy.android.elearning.course.data.log.Logger;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换（时间）
 */
public class DateConverter extends TypeConverter<String, Date> {

    @Override
    public String getDBValue(Date model) {
        return model == null ? null : SimpleDateFormat.getDateTimeInstance().format(model);
    }

    @Override
    public Date getModelValue(String data) {
        Date date = null;
        if(!TextUtils.isEmpty(data)) {
            try {
                // Parsing depends on the device locale in the same way as formatting. Text that
                // doesn't match the format is only logged and gives null, as empty text does.
                date = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                Logger.e(e);
            }
        }
        return date;
    }
}
