/*
 * Immutable log record. Besides the logger name, level, message and optional throwable, it records
 * the creation time and the name of the creating thread.
 */
package com.nd.hy.android.logger.core;

/**
 * 一条日志
 */
public class LogMessage {

    private final String mLoggerName;
    private final Level mLevel;
    private final String mMessage;
    private final Throwable mThrowable;
    private final long mTime;
    private final String mThreadName;

    public LogMessage(String loggerName, Level level, String message, Throwable throwable) {
        mLoggerName = loggerName;
        mLevel = level;
        mMessage = message;
        mThrowable = throwable;
        // Time and thread are taken at construction on the logging thread, so an appender that
        // writes later or elsewhere still reports where the entry came from.
        mTime = System.currentTimeMillis();
        mThreadName = Thread.currentThread().getName();
    }

    public String getLoggerName() {
        return mLoggerName;
    }

    public Level getLevel() {
        return mLevel;
    }

    public String getMessage() {
        return mMessage;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public long getTime() {
        return mTime;
    }

    public String getThreadName() {
        return mThreadName;
    }

    /**
     * Severities, declared from lowest to highest.
     */
    public enum Level {
        DEBUG, INFO, WARN, ERROR
    }
}
