/*
 * Debounces clicks through one static timestamp that every caller in the process shares.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 防止重复点击工具类
 */

public class FastClickUtils {
    private static long mLastClickTime;

    public FastClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isFastDoubleClick() {
        long curTime = System.currentTimeMillis();
        long timeStamp = curTime - mLastClickTime;
        boolean isDoubleClick;
        //如果两次单击时间小于600毫秒，就判定为连续单击
        if (0L < curTime && timeStamp < 600L) {
            isDoubleClick = true;
        } else {
            mLastClickTime = System.currentTimeMillis();
            isDoubleClick = false;
        }

        return isDoubleClick;
    }
}
