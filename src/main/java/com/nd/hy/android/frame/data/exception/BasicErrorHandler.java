/*
 * Maps every Retrofit failure to a BizException with a fixed message for the user. Callers
 * therefore see only two messages: one for network failures and one for all other failures.
 */
package com.nd.hy.android.frame.data.exception;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * BasicErrorHandler 统一异常捕获
 */
public class BasicErrorHandler implements ErrorHandler {

    /**
     * 处理异常
     *
     * @see retrofit.ErrorHandler#handleError(retrofit.RetrofitError)
     */
    @Override
    public Throwable handleError(RetrofitError err) {
        BizException ex;
        switch (err.getKind()) {
            case NETWORK:
                ex = new BizException("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                break;
            // HTTP status, conversion and unexpected errors all share the generic message, and the
            // original RetrofitError is not attached as a cause.
            case CONVERSION:
            case HTTP:
            case UNEXPECTED:
            default:
                ex = new BizException("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                break;
        }
        return ex;
    }

}
