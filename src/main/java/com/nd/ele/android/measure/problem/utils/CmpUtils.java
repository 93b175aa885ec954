package com.nd.ele.android.measure.problem.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Builds cmp page URLs with their query parameters.
 */
public class CmpUtils {

    public CmpUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拼装CMP跳转url: cmp?key1=value1&key2=value2. Values are appended as given (callers encode
     * the ones that need it); a null value gives "key=".
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        // Null or empty params return cmp unchanged.
        if (params == null || params.isEmpty()) {
            return cmp;
        }
        StringBuilder sb = new StringBuilder(cmp);
        // A cmp that already carries a query gets the new pairs after an '&'.
        boolean first = cmp == null || !cmp.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(first ? "?" : "&");
            first = false;
            sb.append(entry.getKey()).append("=");
            String value = entry.getValue();
            sb.append(TextUtils.isEmpty(value) ? "" : value);
        }
        return sb.toString();
    }
}
