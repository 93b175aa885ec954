/*
 * Unchecked error carrying a message, so callers need not declare it.
 */
package com.nd.hy.android.e.exam.center.data.exception;

/**
 * 网络错误
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
