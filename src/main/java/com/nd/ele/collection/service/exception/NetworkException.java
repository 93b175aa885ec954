/*
 * Unchecked network error that carries only a message and no cause.
 */
package com.nd.ele.collection.service.exception;

/**
 * 网络错误
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
