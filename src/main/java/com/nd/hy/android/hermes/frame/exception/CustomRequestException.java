/*
 * Checked exception for failures during request execution, offering the four standard Exception
 * constructors for message and cause.
 */
package com.nd.hy.android.hermes.frame.exception;

/**
 * 请求执行中的自定义错误，监听者经 onRequestCustomError 收到其信息与类型。
 */
public class CustomRequestException extends Exception {

    public CustomRequestException() {
    }

    public CustomRequestException(String detailMessage) {
        super(detailMessage);
    }

    public CustomRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CustomRequestException(Throwable throwable) {
        super(throwable);
    }
}
