/*
 * Translates Retrofit failures into the data layer's own exception types with localized messages,
 * and installs a fallback RxJava error handler that prints stack traces. Retrofit hands each
 * RetrofitError to handleError, and the error kind picks the result. Network errors become
 * NetworkException. HTTP errors become ServerBizException when the body parses as an ErrorEntry,
 * and ExpBizException otherwise. Conversion errors and any other kind become SysException.
 */
package com.nd.ele.android.exp.data.common;

import com.nd.ele.android.exp.data.R;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.exception.NetworkException;
import com.nd.ele.android.exp.data.exception.ServerBizException;
import com.nd.ele.android.exp.data.exception.SysException;
import com.nd.ele.android.exp.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 基础异常解析器
 * <p>负责统一解析请求的异常信息</p>
 */
public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        // The RxJava plugin registry is process-wide and holds a single error handler. The null
        // check keeps every later BasicErrorHandler from registering again and leaves any handler
        // already installed in place.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        ExpLog.w("BasicErrorHandler#handleError()", "kind=" + err.getKind() + "; msg=" + err.getMessage());
        switch (err.getKind()) {
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.ele_exp_data_network_error));
            case HTTP:
                Response response = err.getResponse();
                if (response != null) {
                    ErrorEntry body;
                    try {
                        // getBodyAs can throw when the error body is not ErrorEntry JSON. Treating
                        // that as having no body falls through to ExpBizException instead of
                        // letting the exception escape.
                        body = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        body = null;
                    }
                    if (body != null) {
                        String msg = body.getMessage();
                        // Server messages longer than 30 characters are replaced by the generic
                        // unknown-error text. For example, a 45-character message is swapped out,
                        // while a 30-character one is kept as is.
                        if (msg != null && msg.length() > 30) {
                            body.setMessage(AppContextUtil.getString(R.string.ele_exp_data_unknown_error));
                        }
                        return new ServerBizException(body);
                    }
                }
                // Reached when there is no response or no parsable body, so the raw Retrofit
                // message is used.
                return new ExpBizException(err.getMessage());
            case CONVERSION:
                return new SysException(AppContextUtil.getString(R.string.ele_exp_data_error));
            default:
                return new SysException(AppContextUtil.getString(R.string.ele_exp_data_unknown_error));
        }
    }

}
