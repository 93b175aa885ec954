/*
 * Reads a string, int or long from a JSONObject without throwing. It returns "" or 0 whenever the
 * object is null, the key is absent or the value cannot be read. The number readers first check
 * the value's string form with NumberUtil.isDigits and parse it only if that check passes.
 */
package com.nd.android.u.tast.lottery.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装常用的json操作
 *
 */
public final class JsonUtil {

    /** 封装了json opt操作，获得json中key的string值 */
    public static String getStringOrEmpty(JSONObject json, String keyName) {
        // A null object or a missing key both give "", never null.
        if (json == null) {
            return "";
        } else if (json.has(keyName)) {
            try {
                // getString converts a non-string value to its text, so a stored number 5 comes
                // back as "5".
                return json.getString(keyName);
            } catch (JSONException e) {
                // A read failure is printed and falls through to the final return of "".
                e.printStackTrace();
            }
        }
        return "";
    }


    /** 封装了Json opt操作，获得一个整型数字，若结果不是数字，则返回0 */
    public static int getIntOrZero(JSONObject json, String keyName) {
        // Stays 0 unless every check below passes.
        int result = 0;
        try {
            String temp = null;
            // The value is read as a string first, so quoted numbers like "12" are accepted;
            // non-digits such as "-5" or "1.2" give 0.
            if (json != null && json.has(keyName)) {
                temp = json.getString(keyName);
                if (temp != null && !"".equals(temp) && NumberUtil.isDigits(temp)) {
                    // Digits beyond int range make getInt fail, and that failure is caught here,
                    // so the result stays 0.
                    result = json.getInt(keyName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Works like getIntOrZero but reads a long, so digit strings up to Long.MAX_VALUE fit.
     */
    public static long getLongOrZero(JSONObject json, String keyName) {
        long result = 0;
        try {
            String temp = null;
            if (json != null && json.has(keyName)) {
                temp = json.getString(keyName);
                if (temp != null && !"".equals(temp) && NumberUtil.isDigits(temp)) {
                    // As with the int version, only plain non-negative digit strings are parsed;
                    // anything else yields 0.
                    result = json.getLong(keyName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
