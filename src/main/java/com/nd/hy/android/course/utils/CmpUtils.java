/*
 * Builds a cmp jump address by appending a map of parameters as a query string.
 */
package com.nd.hy.android.course.utils;

import android.text.TextUtils;


import java.util.Map;

public class CmpUtils {
    /**
     * 拼装CMP跳转url
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        //如果参数为空则直接返回cmp
        if (params == null || params.isEmpty()) {
            return cmp;
        }

        StringBuilder sb = new StringBuilder(cmp);

        int index = 0;
        // The first key gets ? and the rest get &, in the map's own iteration order. Values are
        // not encoded, and a null or empty one leaves key=, so page with {a=1, b=null} gives
        // page?a=1&b=.
        for (String key : params.keySet()) {
            if (index == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            sb.append(value);
            index++;
        }
        return sb.toString();
    }

}
