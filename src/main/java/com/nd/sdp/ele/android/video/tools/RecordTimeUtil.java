/*
 * Measures elapsed wall-clock milliseconds, with either one unkeyed start time or named timers in
 * a lazily created map. All callers share this static state.
 */
package com.nd.sdp.ele.android.video.tools;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordTimeUtil {
    private static long startTime;
    private static Map<String, Long> recordTimes;

    public static void recordTimeStart() {
        startTime = System.currentTimeMillis();
    }

    public static void recordTimeStart(String key) {
        getMap().put(key, System.currentTimeMillis());
    }

    public static long recordTimeEnd(String key) {
        // A key never started makes this unbox a null and throw NullPointerException; afterwards
        // the entry holds the duration, so the key needs a new start before timing again.
        long time = System.currentTimeMillis() - getMap().get(key);
        recordTimes.put(key, time);
        return time;
    }

    public static long recordTimeEnd() {
        return System.currentTimeMillis() - startTime;
    }

    public static void cleanRecordTime() {
        getMap().clear();
    }

    private synchronized static Map<String, Long> getMap() {
        if (recordTimes == null) {
            recordTimes = new LinkedHashMap<String, Long>();
        }
        return recordTimes;
    }
}
