/*
 * Maps a statistics time-type code to its display label: it finds the code's index in one
 * string-array resource and reads the label at that index in another.
 */
package com.nd.android.homework.utils;

import android.content.Context;

import com.nd.android.homework.R;

public class HomeworkDetailUtils {

    public HomeworkDetailUtils() {
    }

    public static String getTimeDes(Context context, String statTimeType) {
        String description = "";
        String[] timeInDes = context.getResources().getStringArray(R.array.hkc_report_picker_time);
        String[] timeType = context.getResources().getStringArray(R.array.hkc_stat_time_type);
        // The two arrays are parallel, and timeType needs at least as many entries as timeInDes.
        // With no match the result is "".
        for (int i = 0; i < timeInDes.length; ++i) {
            if (timeType[i].equals(statTimeType)) {
                description = timeInDes[i];
                break;
            }
        }
        return description;
    }
}
