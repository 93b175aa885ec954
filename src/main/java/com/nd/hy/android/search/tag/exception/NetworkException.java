/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.nd.hy.android.search.tag.exception;

/**
 * 网络错误：请求没能到达服务器或没有得到回答
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
