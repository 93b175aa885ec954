/*
 * Turns Retrofit failures into this module's own exception types, with localized messages where
 * the kind of failure is known. Constructing it also installs a process-wide RxJava error handler
 * that prints stack traces, but only when RxJava reports no handler yet. For an HTTP failure with
 * a response, the body is read as an ErrorEntry; a parsed entry becomes an
 * InternalServerException, and anything else falls back to a business exception carrying
 * Retrofit's message. Network, conversion and all other kinds map to NetworkException or
 * SysException.
 */
package com.nd.hy.e.train.certification.data.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.R;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationBizException;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.exception.NetworkException;
import com.nd.hy.e.train.certification.data.exception.SysException;
import com.nd.hy.e.train.certification.data.service.api.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 错误处理
 */
public class BasicErrorHandler implements ErrorHandler {
    public BasicErrorHandler() {
        // Registration happens only when no handler is present, so building several instances
        // leaves the first registration in place.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {

        Log.e("BasicErrorHandler", "handleError:" + err.getMessage());

        Throwable t;

        switch (err.getKind()) {
            case HTTP:
                Response response = err.getResponse();
                if (response != null) {
                    // Stays null when getBodyAs throws, which sends control past the if block to
                    // the generic business exception.
                    ErrorEntry entry = null;
                    try {
                        entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // A body that is not JSON, such as a gateway's error page, gives no entry.
                    }
                    if (entry != null) {
                        // 服务端内部错误的消息过长时，替换为通用提示
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(entry.getCode())) {
                            String errorMsg = entry.getMessage();
                            // Null messages are kept; a 31-character message is replaced by the
                            // generic service-error text, while a 30-character one is kept as is.
                            if (errorMsg != null && errorMsg.length() > 30) {
                                entry.setMessage(AppContextUtil.getString(R.string.ele_etc_service_error));
                            }
                        }
                        t = new InternalServerException(entry);
                        // Without this break, the fallthrough to the next statement would
                        // overwrite the server exception with the generic one.
                        break;
                    }
                }
                // Reached when there is no response or the body gave no entry.
                t = new ETrainCertificationBizException(err.getMessage());
                break;
            case NETWORK:
                t = new NetworkException(AppContextUtil.getString(R.string.ele_etc_network_error));
                break;
            case CONVERSION:
                t = new SysException(AppContextUtil.getString(R.string.ele_etc_data_error));
                break;
            // Catches the UNEXPECTED kind and any other kind not listed above.
            default:
                t = new SysException(AppContextUtil.getString(R.string.ele_etc_network_low));
        }
        return t;
    }
}
