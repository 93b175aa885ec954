/*
 * Unchecked exception for system failures, made from a message and an optional cause.
 */
package com.nd.hy.android.share.request.exception;

/**
 * 系统错误（请求失败、数据无法解析等）
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
