/*
 * Formats a millisecond duration either as clock text (h:mm:ss or m:ss) or as a coarse text label
 * that uses only its largest nonzero unit.
 */
package com.nd.sdp.ele.android.video.engine.tools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TimeUtils {
    public static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;
        millis = Math.abs(millis);

        // Integer division drops any fraction of a second, so 1999 ms counts as 1 s.
        millis /= 1000;
        int sec = (int) (millis % 60);

        millis /= 60;
        int min = (int) (millis % 60);

        millis /= 60;
        int hours = (int) millis;

        String time;
        // Locale.US keeps the two-digit padding in ASCII digits whatever the device locale is.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");
        if (text) {
            // At this point millis holds whole hours. For example, 3,725,000 ms gives hours 1, min
            // 2 and sec 5, so this branch yields 1h02min and the clock branch yields 1:02:05.
            if (millis > 0) {
                time = (negative ? "0" : "") + hours + "h" + format.format(min) + "min";
            } else if (min > 0) {
                time = (negative ? "0" : "") + min + "min";
            } else {
                time = (negative ? "0" : "") + sec + "s";
            }
        } else {
            if (millis > 0) {
                time = (negative ? "0" : "") + hours + ":" + format.format(min) + ":" + format.format(sec);
            } else {
                time = (negative ? "0" : "") + min + ":" + format.format(sec);
            }
        }

        return time;
    }
}
