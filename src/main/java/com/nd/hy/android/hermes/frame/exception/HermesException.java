/*
 * Checked subclass of CustomRequestException for business operation failures, so it is caught
 * wherever CustomRequestException is handled.
 */
package com.nd.hy.android.hermes.frame.exception;

/**
 * 框架内业务操作的异常。
 */
public class HermesException extends CustomRequestException {

    public HermesException() {
    }

    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public HermesException(Throwable throwable) {
        super(throwable);
    }
}
