/*
 * Static formatters turning raw numbers into display text: fractions to whole percents, seconds to
 * mm:ss, milliseconds to seconds, and byte counts to B/KB/MB/GB strings.
 */
package com.nd.android.homework.utils;

import com.nd.sdp.imapp.fix.Hack;

public class UnitConvertUtils {

    public UnitConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将series转成百分比的形式，如：0.897 -> 89%
     */
    public static String changeToPercent(float point) {
        // Floor rather than a cast, so negative inputs round down: -0.005 gives -1%.
        int percent = (int) Math.floor(point * 100);

        return String.valueOf(percent) + "%";
    }

    /**
     * 把second转成分秒的形式，如：236秒 => 03:56
     */
    public static String changeToMinutesAndSecond(long second) {
        // The seconds are split into whole minutes and remaining seconds, so 3600 seconds
        // shows as 60:00.
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    /**
     * 毫秒转秒
     */
    public static long transferMillisecond(long ms) {
        long result = ms / 1000;
        // Anything under 1000 ms, including 0, reports as 1 second, so a short duration never
        // shows as zero; 2500 ms gives 2.
        if (result == 0) {
            result = 1;
        }
        return result;
    }

    /*
     * 将字节数转成可显示的大小（B/KB/MB/GB）
     */
    public static String getDisplaySize(long size) {
        String displaySize;

        if (size < 1024) {
            displaySize = String.valueOf(size) + "B";
        } else {
            // From here size is in KB, and every later division truncates, so displayed values
            // round down.
            size = size / 1024;
            if (size < 1024) {
                displaySize = String.valueOf(size) + "KB";
            } else if (size / 1024 < 1024) {
                // 小于1GB - 保留小数
                size = size * 100 / 1024;
                // size now holds hundredths of a MB: 1536 KB gives 1536*100/1024 = 150, printed as
                // 1.50MB.
                displaySize = String.valueOf((size / 100)) + "."
                        + String.valueOf((size % 100)) + "MB";
            } else {
                // 大于等于1GB
                size = size / 1024 * 100 / 1024;
                // size is reduced to MB, then to hundredths of a GB: 1,572,864 KB gives 1536 MB
                // and then 150, printed as 1.50GB.
                displaySize = String.valueOf((size / 100)) + "."
                        + String.valueOf((size % 100)) + "GB";
            }
        }
        return displaySize;
    }
}
