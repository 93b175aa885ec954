/*
 * Tells callers whether a click came within 600 ms of the last accepted click, using one static
 * timestamp shared across the process.
 */
package com.nd.hy.android.ele.evaluation.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 重复点击
 */
public class FastClickUtils {


    /**
     * Starts at 0, so the first call sees a gap as large as the current time and returns false.
     */
    private static long mLastClickTime;

    public FastClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 重复点击时间间隔
     *
     * @return 是否在一个时间判定内
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: with the last accepted click at 1000 ms, a click at 1400 gives 400 and returns
        // true without moving the mark, and one at 1700 gives 700, returns false and becomes the
        // new mark.
        long timeD = time - mLastClickTime;
        if (0 < time && timeD < 600) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }


}
