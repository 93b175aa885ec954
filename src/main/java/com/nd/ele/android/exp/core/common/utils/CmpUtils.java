package com.nd.ele.android.exp.core.common.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Builds page URIs (cmp://component/page) with their query parameters.
 */
public class CmpUtils {

    /**
     * 拼装CMP跳转url: appends the parameters as key=value pairs, after "?" or, when the URI already
     * has a query, after "&". A null value is sent as an empty one.
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        // No parameters returns cmp unchanged, including a null cmp.
        if (params == null || params.isEmpty()) {
            return cmp;
        }
        // A null cmp is treated as empty, so the result then starts with "?".
        StringBuilder sb = new StringBuilder(cmp == null ? "" : cmp);
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(hasQuery ? "&" : "?");
            hasQuery = true;
            sb.append(entry.getKey()).append("=");
            String value = entry.getValue();
            sb.append(TextUtils.isEmpty(value) ? "" : value);
        }
        return sb.toString();
    }
}
