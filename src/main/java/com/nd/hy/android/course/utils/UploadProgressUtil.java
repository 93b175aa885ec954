/*
 * Packs study progress segments into a JSON array of objects with ps, pe, ts and te fields, turns
 * the array into a string and encodes it with DesUtils. The encoded string is stored in a new
 * ProgressData. An empty list still produces an encoded "[]", while a null list throws when the
 * for-each loop starts.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.elearning.course.data.model.ProgressData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadProgressUtil {

    public static ProgressData getProgressData(List<StudyProgress> studyProgressList) throws Exception {
        JSONArray jSONArray = new JSONArray();
        for (StudyProgress studyProgress : studyProgressList) {
            JSONObject progressJson = new JSONObject();
            int ps = studyProgress.getStartPosition();
            int pe = studyProgress.getEndPosition();
            int ts = studyProgress.getStartTime();
            int te = studyProgress.getEndTime();
            //结束值等于开始值的处理逻辑
            if (te == ts) {
                // A zero-length time span is widened by one: ts=30, te=30 is sent as te=31. Every
                // other pair passes through unchanged, including one where te is below ts.
                te = ts + 1;
            }
            progressJson.put("ps", ps);
            progressJson.put("pe", pe);
            progressJson.put("ts", ts);
            progressJson.put("te", te);
            jSONArray.put(progressJson);
        }
        ProgressData progressData = new ProgressData();
        progressData.setEncode(encodeProgressData(jSONArray.toString()));
        return progressData;
    }

    public static String encodeProgressData(String data) throws Exception {
        // The key is a fixed literal, so the same input string always encodes to the same output,
        // and any encoding failure propagates to the caller.
        return DesUtils.encode(data, "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4");
    }
}
