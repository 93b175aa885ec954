/*
 * A process-wide guard: the first isAllowClick returns true and later calls return false until
 * reset. Every allowed path must reach reset, or all further clicks stay blocked.
 */
package com.nd.sdp.uc.utils;

/**
 * 防止重复点击：一次点击被允许后，直到{@link #reset()}前的点击都被拒绝
 */
public final class ClickUtils {
    private static boolean sClicking = false;

    private ClickUtils() {
    }

    /**
     * @return true 表示允许本次点击，并进入点击处理中状态
     */
    public static synchronized boolean isAllowClick() {
        if (sClicking) {
            return false;
        }
        sClicking = true;
        return true;
    }

    /** 点击处理结束，允许下一次点击 */
    public static synchronized void reset() {
        sClicking = false;
    }
}
