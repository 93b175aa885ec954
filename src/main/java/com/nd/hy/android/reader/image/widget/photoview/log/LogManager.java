/*
 * Holds one process-wide Logger in a static field, starting as a LoggerDefault, so callers can
 * swap it with setLogger and every later getLogger call returns the replacement.
 */
package com.nd.hy.android.reader.image.widget.photoview.log;

import com.nd.sdp.imapp.fix.Hack;

public final class LogManager
{
    // 当前使用的日志对象
    private static Logger logger = new LoggerDefault();

    public LogManager()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置日志
     *
     * @param newLogger 日志对象
     */
    public static void setLogger(Logger newLogger)
    {
        // No null check is made, so passing null makes later getLogger calls return null.
        logger = newLogger;
    }

    /**
     * 获取当前使用的日志对象
     */
    public static Logger getLogger()
    {
        return logger;
    }
}
