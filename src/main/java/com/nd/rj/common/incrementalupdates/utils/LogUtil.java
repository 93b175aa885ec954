package com.nd.rj.common.incrementalupdates.utils;

/**
 * 日志输出类，当前各方法均为空实现，不输出日志
 */
public class LogUtil {

    /**
     * Kept although every logging method below is empty, so callers can still pass it as a tag.
     */
    public static final String TAG = LogUtil.class.getSimpleName();

    /**
     * Public constructor exists, but all methods are static, so an instance adds nothing.
     */
    public LogUtil() {
    }

    /**
     * v级别的日志（不输出）
     * 
     * @param tag
     *            类标
     * @param info
     *            日志信息
     */
    public static void v(String tag, String info) {
    }

    /**
     * d级别的日志（不输出）
     * 
     * @param tag
     *            类标
     * @param info
     *            日志信息
     */
    public static void d(String tag, String info) {
    }

    /**
     * e级别的日志（不输出）
     * 
     * @param tag
     *            类标
     * @param info
     *            日志信息
     */
    public static void e(String tag, String info) {
    }

    /**
     * i级别的日志（不输出）
     * 
     * @param tag
     *            类标
     * @param info
     *            日志信息
     */
    public static void i(String tag, String info) {
    }

    /**
     * w级别的日志（不输出）
     * 
     * @param tag
     *            类标
     * @param info
     *            日志信息
     */
    public static void w(String tag, String info) {
    }
}
