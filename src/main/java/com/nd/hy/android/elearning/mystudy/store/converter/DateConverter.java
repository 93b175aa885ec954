/*
 * DBFlow type converter that stores Date columns as text in the default locale's date-time format
 * and reads them back.
 */
package com.nd.hy.android.elearning.mystudy.store.converter;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date<--->String
 */
public class DateConverter extends TypeConverter<String, Date> {

    @Override
    public String getDBValue(Date value) {
        if (value == null) {
            return null;
        }
        return SimpleDateFormat.getDateTimeInstance().format(value);
    }

    @Override
    public Date getModelValue(String data) {
        // Both directions use the same default-locale pattern, so parsing expects text written in
        // that pattern; empty text or a ParseException yields null.
        Date model = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                model = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return model;
    }
}
