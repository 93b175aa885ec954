package com.nd.ele.android.exp.data.exception;

/**
 * 网络异常: the request did not reach the server or got no answer.
 */
public class NetworkException extends ExpBizException {

    /**
     * The message is passed unchanged to ExpBizException.
     */
    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
