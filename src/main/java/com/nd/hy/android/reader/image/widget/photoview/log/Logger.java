package com.nd.hy.android.reader.image.widget.photoview.log;

/**
 * LOG工具接口
 */
public interface Logger
{

    /**
     * VERBOSE 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     */
    public int v(String tag, String msg);

    /**
     * VERBOSE 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     * @param tr 异常
     */
    public int v(String tag, String msg, Throwable tr);

    /**
     * DEBUG 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     */
    public int d(String tag, String msg);

    /**
     * DEBUG 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     * @param tr 异常
     */
    public int d(String tag, String msg, Throwable tr);

    /**
     * INFO 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     */
    public int i(String tag, String msg);

    /**
     * INFO 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     * @param tr 异常
     */
    public int i(String tag, String msg, Throwable tr);

    /**
     * WARN 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     */
    public int w(String tag, String msg);

    /**
     * WARN 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     * @param tr 异常
     */
    public int w(String tag, String msg, Throwable tr);

    /**
     * ERROR 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     */
    public int e(String tag, String msg);

    /**
     * ERROR 级别的日志
     *
     * @param tag 类型
     * @param msg 日志内容
     * @param tr 异常
     */
    public int e(String tag, String msg, Throwable tr);
}
