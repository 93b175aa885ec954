/*
 * Turns every Retrofit failure into a BizException with a Chinese message for the user, so callers
 * see one exception type whatever went wrong.
 */
package com.nd.sdp.android.mutual.frame.service;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        BizException bizException;
        // Only NETWORK gets the connection-error message; HTTP, CONVERSION and UNEXPECTED failures
        // all get the generic request-failed one.
        switch (err.getKind()) {
            case NETWORK:
                bizException = new BizException("网络连接错误，请重试");
                break;
            default:
                bizException = new BizException("请求失败，请重试");
                break;
        }
        return bizException;
    }

}
