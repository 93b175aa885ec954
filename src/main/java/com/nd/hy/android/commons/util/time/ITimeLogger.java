package com.nd.hy.android.commons.util.time;

/**
 * 时间输出接口
 */
public interface ITimeLogger {
    /**
     * 输出相应段的耗时
     *
     * @param msg  标记信息
     * @param time 耗时数
     */
    void log(String msg, long time);
}
