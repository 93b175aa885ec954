/*
 * Unchecked exception with a message, for system errors such as unparsable data.
 */
package com.nd.ele.android.coin.certificate.data.exception;

/**
 * 系统错误（数据无法解析、网络缓慢等）
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
