/*
 * Turns objects into JSON strings with fastjson using one shared config, filled once when the
 * class loads. That config writes every Date as year-month-day hour:minute:second text on a
 * 24-hour clock, in place of fastjson's default date form.
 */
package com.nd.sdp.android.ndpayment.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class JsonSerializer {
    private static SerializeConfig serializeConfig = new SerializeConfig();

    static {
        serializeConfig.put(Date.class, new SimpleDateFormatSerializer("yyyy-MM-dd HH:mm:ss"));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object, serializeConfig);
    }
}
