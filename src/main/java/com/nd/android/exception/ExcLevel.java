package com.nd.android.exception;

/**
 * 异常级别
 */
public enum ExcLevel {
    WARN,
    ERROR,
    FATAL
}
