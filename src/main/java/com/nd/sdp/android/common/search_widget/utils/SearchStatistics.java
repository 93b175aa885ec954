/*
 * Times each source's search: onSearchStart stamps the elapsed-realtime clock under the source
 * code in a map shared by all threads, and onSearchComplete removes that stamp and logs the
 * difference with the keyword. A start must come before its completion for the same code, and a
 * second start overwrites the first.
 */
package com.nd.sdp.android.common.search_widget.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times each provider's searches and logs the durations.
 */
public final class SearchStatistics {

    private static final String TAG = "SearchStatistics";
    private static final Map<String, Long> sStartTimes = new HashMap<>();

    private SearchStatistics() {
    }

    public static void onSearchStart(String sourceCode) {
        synchronized (sStartTimes) {
            sStartTimes.put(sourceCode, SystemClock.elapsedRealtime());
        }
    }

    public static void onSearchComplete(String sourceCode, String keyword) {
        Long start;
        synchronized (sStartTimes) {
            start = sStartTimes.remove(sourceCode);
        }
        // -1 marks a completion with no stored start, e.g. a second completion for the same code
        // after the first one removed the stamp.
        long cost = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        Log.d(TAG, "search " + sourceCode + " for \"" + keyword + "\" took " + cost + " ms");
    }
}
