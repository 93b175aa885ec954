/*
 * Converts each RetrofitError into one of three app exceptions by failure kind: network failures
 * give NetErrorException with a localized tip, and server replies give BizException when the body
 * parses as ErrorEntry. Anything else gives SysException. Building the handler may also register a
 * global RxJava error handler that ignores what it receives.
 */
package com.nd.hy.ele.android.search.request.common;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.request.exception.BizException;
import com.nd.hy.ele.android.search.request.exception.NetErrorException;
import com.nd.hy.ele.android.search.request.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        // A handler is registered only when getErrorHandler returns null, so one that is already
        // registered is kept.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError error) {
        Throwable throwable = null;
        switch (error.getKind()) {
            // The original RetrofitError is kept as the cause, while the message shown comes from
            // app resources.
            case NETWORK:
                throwable = new NetErrorException(
                        AppContextUtil.getContext().getResources().getString(R.string.ele_mysearch_net_error_tips), error);
                break;
            // An HTTP status other than 500 gives SysException at once, and the body is not read.
            case HTTP:
                try {
                    Response response = error.getResponse();
                    // A 500 whose body parses as ErrorEntry carries its server message in BizException.
                    if (response.getStatus() == 500) {
                        ErrorEntry entry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            throwable = new BizException(entry.getMessage());
                            break;
                        }
                    } else {
                        throwable = new SysException(error.getMessage());
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for a 500 whose body did not yield an entry, or after an exception in
                // the try block.
                throwable = new SysException(error.getMessage());
                break;
            // Covers the remaining Retrofit kinds, such as conversion and unexpected errors; if
            // the body yields an entry, its server message wins over the generic data-error tip.
            default:
                ErrorEntry entry = null;
                try {
                    entry = (ErrorEntry) error.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException parseError) {
                    // A body that cannot be parsed gives no entry.
                }
                if (entry != null) {
                    throwable = new BizException(entry.getMessage());
                } else {
                    throwable = new SysException(
                            AppContextUtil.getContext().getResources().getString(R.string.ele_mysearch_data_error_tips));
                }
                break;
        }
        return throwable;
    }
}
