/*
 * DBFlow TypeConverter that stores a Date as text in the default locale's date-time format and
 * parses it back with the same format. Text written under one locale or format may fail to parse
 * under another, and that failure gives null.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date Str转换器
 */
public class DateStringConverter extends TypeConverter<String, Date> {

    public DateStringConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(Date model) {
        // A new formatter is made on each call, so no formatter state is shared between calls or
        // threads.
        return model == null ? null : SimpleDateFormat.getDateTimeInstance().format(model);
    }

    @Override
    public Date getModelValue(String data) {
        Date result = null;
        // Null or empty text gives null, and a ParseException is printed and also ends in null.
        if (!TextUtils.isEmpty(data)) {
            try {
                result = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
