/*
 * Maps each Retrofit failure to one of the module's exceptions with a localized message, and
 * Retrofit hands the returned Throwable to the caller in place of the RetrofitError. The kind of
 * error picks the branch: network, HTTP, conversion or anything else. Only an HTTP response whose
 * body parses as an ErrorEntry keeps the server's own code and message.
 */
package com.nd.hy.android.e.exam.center.data.common;

import android.util.Log;

import com.nd.hy.android.e.exam.center.data.R;
import com.nd.hy.android.e.exam.center.data.exception.EleExamCenterBizException;
import com.nd.hy.android.e.exam.center.data.exception.InternalServerException;
import com.nd.hy.android.e.exam.center.data.exception.NetworkException;
import com.nd.hy.android.e.exam.center.data.exception.SysException;
import com.nd.hy.android.e.exam.center.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 基类ErrorHandle。用于处理请求网络时的服务器异常。
 */
public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        // A stack-trace-printing RxJava handler is registered only when the getter reports none,
        // so a handler set up earlier is kept.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {

        Log.d("BasicErrorHandler", "handleError:" + err.getMessage());
        Exception result;
        switch(err.getKind()) {
            case NETWORK:
                result = new NetworkException(AppContextUtil.getString(R.string.hyeec_network_error));
                break;
            case HTTP:
                // An HTTP error with no response, or with a body that gives no ErrorEntry, falls
                // through to the business exception below.
                Response r = err.getResponse();

                if(r != null) {
                    ErrorEntry errorEntry = null;
                    try {
                        errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // A body that is not JSON, such as a gateway's error page, gives no entry.
                    }
                    if (errorEntry != null) {
                        String str = errorEntry.getMessage();
                        // Server messages longer than 30 characters are replaced by a generic
                        // text, so a 31-character message is swapped and a 30-character one is
                        // shown as it is.
                        if (str != null && str.length() > 30) {
                            errorEntry.setMessage(AppContextUtil.getString(R.string.hyeec_get_data_error));
                        }
                        result = new InternalServerException(errorEntry);
                        break;
                    }
                }

                result = new EleExamCenterBizException(err.getMessage());
                break;
            case CONVERSION:
                result = new SysException(AppContextUtil.getString(R.string.hyeec_data_error));
                break;
            // Covers UNEXPECTED and any other kind.
            default:
                result = new SysException(AppContextUtil.getString(R.string.hyeec_network_low));
        }

        return result;
    }

}
