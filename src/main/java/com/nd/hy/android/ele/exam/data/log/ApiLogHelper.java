/*
 * Logs a failed API call through ExamLog under the tag apiError, as one "url:...; msg:..." line.
 * The log is written only when the URL contains one of a fixed set of exam path fragments, and an
 * empty or null URL is dropped before any matching.
 */
package com.nd.hy.android.ele.exam.data.log;

import android.text.TextUtils;

public class ApiLogHelper {
    public static void apiError(String url, String msg) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Each test is a plain substring match anywhere in the URL, query text included, so a URL
        // like .../exam/7/start?t=1 matches on /start; a null msg is appended as the text null.
        if (url.contains("/mine")
                || url.contains("/sessions")
                || url.contains("/sessions/prepare")
                || url.contains("/start")
                || url.contains("/upload")
                || url.contains("/mark")
                || url.contains("/questions")
                || url.contains("/answers")
                || url.contains("/submit")
                || url.contains("/analysis")
                || url.contains("/single_qa")) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("url:");
            stringBuffer.append(url);
            stringBuffer.append("; msg:");
            stringBuffer.append(msg);
            ExamLog.d("apiError", stringBuffer.toString());
        }
    }
}
