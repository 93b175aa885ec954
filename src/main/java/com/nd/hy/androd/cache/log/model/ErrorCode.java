package com.nd.hy.androd.cache.log.model;

/**
 * Error code constants in the range 1001 to 1005; OTHER is the catch-all.
 */
public interface ErrorCode {

    int CLIENT_EXCEPTION = 1001;//客户端异常
    int REQUEST_TIME_OUT = 1002;//请求超时
    int SERVICE_EXCEPTION = 1003;//服务端异常
    int REQUEST_ERROR = 1004;//请求异常
    int OTHER = 1005;//其他

}
