/*
 * Non-instantiable holder for the JSON converter of the server-time reply. toObject parses
 * server_time with the shared UC_TIME_FORMAT into a Date, and toJson writes a Date back with the
 * same format.
 */
package com.nd.smartcan.accountclient.core;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.IJsonConverter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务器时间接口(GET server/time)的结果
 */
public final class GetServerTimeResult {
    private static final String TAG = "GetServerTimeResult";

    private GetServerTimeResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 把 {"server_time":"yyyy-MM-dd'T'HH:mm:ss.SSSZ"} 转成{@link Date}，无法解析时为null
     */
    public static final class GetServerTimeConverter implements IJsonConverter {

        @Override
        public String toJson(Object pojo) {
            // Anything other than a Date, null included, serializes to an empty string rather than
            // to JSON.
            if (!(pojo instanceof Date)) {
                return "";
            }
            JSONObject jo = new JSONObject();
            try {
                jo.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format((Date) pojo));
            } catch (JSONException e) {
                Logger.w(TAG, "toJson:" + e.getMessage());
            }
            return jo.toString();
        }

        @Override
        public Object toObject(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                // optString yields an empty string when server_time is missing, and the next check
                // turns that into null.
                String time = new JSONObject(json).optString("server_time");
                if (TextUtils.isEmpty(time)) {
                    return null;
                }
                return UCManagerConstant.UC_TIME_FORMAT.parse(time);
            } catch (JSONException | ParseException e) {
                Logger.w(TAG, "toObject:" + e.getMessage());
            }
            return null;
        }
    }
}
