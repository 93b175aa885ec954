/*
 * Turns Retrofit request failures into this module's exception types, choosing by the failure kind
 * and, for HTTP errors, by whether the body parses as an ErrorEntry. Creating an instance also
 * installs a process-wide RxJava error handler that prints stack traces, but only when
 * RxJavaPlugins returns no handler, so it does not replace one already in place.
 */
package com.nd.hy.android.ele.exam.data.common;

import com.nd.hy.android.ele.exam.data.R;
import com.nd.hy.android.ele.exam.data.exception.EleExamBizException;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.exception.NetworkException;
import com.nd.hy.android.ele.exam.data.exception.SysException;
import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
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

        // Checked first because a switch on a null enum throws NullPointerException.
        if (err.getKind() == null) {
            return new SysException(AppContextUtil.getString(R.string.hyee_data_error));
        }

        switch (err.getKind()) {
            case HTTP:
                Response response = err.getResponse();
                if (response == null) {
                    return new EleExamBizException(err.getMessage());
                } else {
                    ErrorEntry data = null;
                    // A body that fails conversion throws RuntimeException; catching it leaves
                    // data null, so the code falls through to EleExamBizException with the
                    // Retrofit message.
                    try {
                        data =
                                (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    if (data != null) {
                        // A 30-character message is kept and a 31-character one is replaced; a
                        // null message passes through unchanged.
                        final String errorMsg = data.getMessage();
                        // overly long server messages are replaced by a generic one
                        if (errorMsg != null && errorMsg.length() > 30) {
                            data.setMessage(AppContextUtil.getString(R.string.hyee_get_data_error));
                        }

                        return new InternalServerException(data);
                    }

                    return new EleExamBizException(err.getMessage());
                }
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.hyee_network_error));
            // Conversion, unexpected and any other kind all share the generic data error message.
            case CONVERSION:
            case UNEXPECTED:
            default:
                return new SysException(AppContextUtil.getString(R.string.hyee_data_error));

        }
    }

}
