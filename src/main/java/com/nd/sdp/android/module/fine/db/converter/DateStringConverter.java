/*
 * Lets DBFlow store Date fields as text. On write it formats with the default locale's date-time
 * pattern, and on read it parses with the current default pattern.
 */
package com.nd.sdp.android.module.fine.db.converter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class DateStringConverter extends TypeConverter<String, Date> {

    public DateStringConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(Date model) {
        return model == null ? null : SimpleDateFormat.getDateTimeInstance().format(model);
    }

    /**
     * Null or empty text gives null. Text that no longer matches the current locale's pattern,
     * such as text written under another locale, is printed as a ParseException and also gives
     * null.
     */
    @Override
    public Date getModelValue(String data) {
        Date date = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                date = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
}
