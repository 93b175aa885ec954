/*
 * Base class for log sinks. doAppend activates the sink once with activateHandler, formats each
 * message with format, and passes both the message and the formatted text to append. Subclasses
 * supply activateHandler and append, may override format, and release resources in close.
 */
package com.nd.hy.android.logger.core.appender;

import com.nd.hy.android.logger.core.LogMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志输出器：activateHandler 准备输出，append 写出一条日志
 */
public abstract class Appender {

    private String mName;
    /**
     * Set only by a successful activateHandler. While it is false, every doAppend tries to
     * activate again.
     */
    private boolean mActivated;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * 准备输出（打开文件、数据库等）
     *
     * @return 是否可以输出
     */
    public abstract boolean activateHandler();

    public abstract void append(LogMessage msg, String logContent) throws Exception;

    public void close() {
    }

    /**
     * 第一次输出前激活，之后格式化并写出
     */
    public final synchronized void doAppend(LogMessage msg) throws Exception {
        if (!mActivated) {
            mActivated = activateHandler();
            // When activation fails the message is silently dropped.
            if (!mActivated) {
                return;
            }
        }
        append(msg, format(msg));
    }

    protected String format(LogMessage msg) {
        // Produces "yyyy-MM-dd HH:mm:ss.SSS LEVEL [thread] name - message", followed by the stack
        // trace on the next line when a throwable is attached.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(msg.getTime()));
        StringBuilder sb = new StringBuilder();
        sb.append(time).append(' ').append(msg.getLevel()).append(" [").append(msg.getThreadName()).append("] ");
        // A null or empty logger name leaves out the "name - " part.
        if (msg.getLoggerName() != null && msg.getLoggerName().length() > 0) {
            sb.append(msg.getLoggerName()).append(" - ");
        }
        sb.append(msg.getMessage());
        if (msg.getThrowable() != null) {
            sb.append('\n').append(android.util.Log.getStackTraceString(msg.getThrowable()));
        }
        // Every entry ends with a newline.
        return sb.append('\n').toString();
    }
}
