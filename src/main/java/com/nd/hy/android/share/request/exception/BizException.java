/*
 * Unchecked exception for business errors, made from a message and an optional cause.
 */
package com.nd.hy.android.share.request.exception;

/**
 * 业务错误
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }
}
