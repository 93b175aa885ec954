/*
 * Maps Retrofit failures to the app's exception types. Network failures become NetworkException.
 * HTTP failures with a readable error body become InternalServerException, and other HTTP failures
 * become EleExamBizException. Every other kind becomes SysException. Messages come from string
 * resources through AppContextUtil. Creating an instance also installs a process-wide RxJava error
 * handler that prints stack traces, but only when none is registered yet.
 */
package com.nd.ele.android.coin.certificate.data.common;

import com.nd.ele.android.coin.certificate.data.R;
import com.nd.ele.android.coin.certificate.data.exception.EleExamBizException;
import com.nd.ele.android.coin.certificate.data.exception.InternalServerException;
import com.nd.ele.android.coin.certificate.data.exception.NetworkException;
import com.nd.ele.android.coin.certificate.data.exception.SysException;
import com.nd.ele.android.coin.certificate.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * <strong>描述：默认的的Retrofit方法的错误处理重写</strong>
 */
public class BasicErrorHandler implements ErrorHandler {

    /**
     * Instantiates a new basic error handler.
     */
    public BasicErrorHandler(){
        // RxJavaPlugins keeps one handler for the whole process, so only the first instance
        // registers one; later instances leave any existing handler as it is.
        if(RxJavaPlugins.getInstance().getErrorHandler() == null){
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

    /**
     * {@inheritDoc}
     */
    @Override
    public Throwable handleError(RetrofitError error) {
        Throwable ex = null;
        switch (error.getKind()) {
            case NETWORK:
                ex = new NetworkException(AppContextUtil.getString(R.string.ele_coin_network_error));
                break;
            case HTTP:
                Response response = error.getResponse();
                ErrorEntry errorEntry = null;
                if (response != null) {
                    try {
                        // A body that can't be parsed as an ErrorEntry is treated like a missing
                        // entry and falls through to EleExamBizException.
                        errorEntry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        errorEntry = null;
                    }
                    if (errorEntry != null) {
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())) {
                            String errorMsg = errorEntry.getMessage();
                            // Long server messages for this code are replaced by the generic
                            // localized service error: a 31-character message is replaced, and a
                            // 30-character one is kept.
                            if (errorMsg != null && errorMsg.length() > 30) {
                                errorEntry.setMessage(AppContextUtil.getString(R.string.ele_coin_service_error));
                            }
                        }
                        ex = new InternalServerException(errorEntry);
                    }
                }
                // Covers both a null response and an unreadable body, and keeps Retrofit's own
                // message.
                if (errorEntry == null) {
                    ex = new EleExamBizException(error.getMessage());
                }
                break;
            // Reached for the CONVERSION and UNEXPECTED kinds, which get the generic data error.
            default:
                ex = new SysException(AppContextUtil.getString(R.string.ele_coin_data_error));
                break;
        }
        return ex;
    }
}
