/*
 * Unchecked exception carrying a message and an optional cause, so callers need not declare it.
 */
package com.nd.hy.android.platform.course.core.exception;

/**
 * 系统错误（如取资源数据失败）
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
