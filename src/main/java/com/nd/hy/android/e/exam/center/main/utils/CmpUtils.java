/*
 * Builds a jump URL by appending a map's entries to a base string as a query string. It also scans
 * a rank config list for the link of the first enabled exam entry whose link kind is 1. The two
 * static helpers share no state.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.text.TextUtils;

import com.nd.hy.android.frame.data.model.RankConfigItem;

import java.util.List;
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

        // Keys and values are appended as given, with no encoding, in the map's key iteration
        // order; with an ordered map {x=1, y=""} and base "a" the result is "a?x=1&y=".
        StringBuilder sb = new StringBuilder(cmp);

        int index = 0;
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

    /**
     * Returns null when no entry matches; a null list throws a NullPointerException at the loop.
     */
    public static String getPblCmp(List<RankConfigItem> rankConfigItems) {
        for (RankConfigItem exam : rankConfigItems) {
            String type = exam.getType();

            if (!"exam".equals(type)) {
                continue;
            }

            int status = exam.getStatus();

            // Only entries of type "exam" with status 1 reach the link-kind check; all other
            // entries are skipped without affecting the result.
            if (status != 1) {
                continue;
            }

            int urlType = exam.getUrlType();

            //1 为指向PBL 查看链接
            if (urlType == 1) {
                return exam.getRankUrl();
            }
        }

        return null;
    }
}
