/*
 * Carries only a message; unlike InternalServerException it holds no server error entry.
 */
package com.nd.hy.android.enroll.exception;

/**
 * 系统错误（数据无法解析、网络缓慢等）
 */
public class SysException extends ShowToastException {

    public SysException(String message) {
        super(message);
    }
}
