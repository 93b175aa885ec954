/*
 * Turns each RetrofitError into one of the module's exception types, chosen by the error kind and,
 * for HTTP 500, by the parsed ErrorEntry body. The constructor also installs a process-wide RxJava
 * error handler that only writes the error to the log.
 */
package com.nd.hy.android.elearning.mystudy.request.common;

import android.util.Log;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.request.exception.BizException;
import com.nd.hy.android.elearning.mystudy.request.exception.InternalServerException;
import com.nd.hy.android.elearning.mystudy.request.exception.NetErrorException;
import com.nd.hy.android.elearning.mystudy.request.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance()
                    .registerErrorHandler(new RxJavaErrorHandler() {
                        @Override
                        public void handleError(Throwable e) {
                            Log.e("eleMystudyComponet",e.toString());
                        }
                    });
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Exception e;
        switch (cause.getKind()) {
            case NETWORK:
                // Network failures get a localized message from the app context's resources and
                // keep the original error as the cause.
                e = new NetErrorException(AppContextUtil.getContext().getResources()
                        .getString(R.string.ele_mystudy_net_error_tips), cause);
                break;
            case HTTP:
                try {
                    // 把错误码为500的异常捕获，转换为InternalServerException
                    if (cause.getResponse().getStatus() == 500) {
                        // Only a 500 response whose body parses to an ErrorEntry becomes
                        // InternalServerException; this break leaves the whole switch and skips
                        // the SysException below.
                        ErrorEntry errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            e = new InternalServerException(errorEntry.getMessage(),
                                    errorEntry, cause);
                            break;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Reached for any other status, for a 500 without a parsable body, or after an
                // exception while reading the body; for example, a 404 yields a SysException
                // carrying Retrofit's message.
                e = new SysException(cause.getMessage());
                break;
            // Conversion and unexpected kinds: a body that parses to ErrorEntry yields a
            // BizException with its message, and anything else yields a SysException with the
            // localized data-error text.
            default:
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException parseError) {
                    // A body that cannot be parsed gives no entry.
                }
                if (errorEntry != null) {
                    e = new BizException(errorEntry.getMessage());
                } else {
                    e = new SysException(AppContextUtil.getContext().getResources()
                            .getString(R.string.ele_mystudy_data_error_tips));
                }
                break;
        }
        return e;
    }
}
