/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.nd.ele.android.note.exception;

/**
 * 网络错误
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
