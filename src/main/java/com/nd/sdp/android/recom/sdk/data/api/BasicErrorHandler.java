/*
 * Turns every Retrofit failure into a BizException that carries a user-facing message; BizClient
 * installs this handler on its builder.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 自定义错误处理者
 */
public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        BizException exception;
        // Only connection-level failures get the network message, while HTTP, conversion and
        // unexpected errors share the generic retry text.
        switch (retrofitError.getKind()) {
            case NETWORK:
                exception = new BizException("网络连接错误，请重试");
                break;

            default:
                exception = new BizException("请求失败，请重试");

                break;
        }

        return exception;
    }
}
