/*
 * Debounces clicks using static state shared by every caller in the process: the time of the last
 * accepted click and the id of the last clicked item.
 */
package com.nd.hy.android.ele.exam.media.utils;

/**
 * 防止暴力点击
 * <p>
 *
 */
public class FastClickUtil {

    private static long lastClickTime;
    private static long lastClickId;

    /**
     * 两次点击时间小于400毫秒就返回true
     *
     * @return 是否快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A repeat within 400 ms returns true without updating lastClickTime, so the window counts
        // from the last accepted click. A timeD of 0 or less counts as not fast.
        if (0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * @param qId id
     * @return 返回两次点击时间与所各自点击位置
     */
    public static boolean isFastDoubleClick(int qId) {
        boolean doubleClick = false;
        // A different id only records the new id and returns false, without touching
        // lastClickTime.
        if (lastClickId == qId) {
            doubleClick = isFastDoubleClick();
        }
        else {
            lastClickId = qId;
        }
        return doubleClick;
    }
}
