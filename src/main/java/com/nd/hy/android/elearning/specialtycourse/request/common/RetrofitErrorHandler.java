/*
 * Converts Retrofit failures into the module's own exceptions, so callers get a NetErrorException,
 * InternalServerException, SysException or BizException instead of a raw RetrofitError. The type
 * is chosen from the error kind, the HTTP status and whether the body parses as ErrorEntry.
 * Constructing the handler also installs a logging RxJava error handler if none is registered yet.
 */
package com.nd.hy.android.elearning.specialtycourse.request.common;

import android.util.Log;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.request.exception.BizException;
import com.nd.hy.android.elearning.specialtycourse.request.exception.InternalServerException;
import com.nd.hy.android.elearning.specialtycourse.request.exception.NetErrorException;
import com.nd.hy.android.elearning.specialtycourse.request.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    private static final String TAG = "RetrofitErrorHandler";

    public RetrofitErrorHandler() {
        // RxJavaPlugins accepts only one error handler, so registering again would fail; the check
        // keeps later instances from trying.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Log.e(TAG, e.toString());
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Exception ret;
        switch (err.getKind()) {
            case NETWORK:
                ret = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.el_spec_net_error_tips), err);
                break;
            case HTTP:
                try {
                    // Only a 500 whose body parses to an ErrorEntry becomes
                    // InternalServerException; its break skips the SysException fallback below.
                    if (err.getResponse().getStatus() == 500) {
                        ErrorEntry error = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (error != null) {
                            ret = new InternalServerException(error.getMessage(), error, err);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, then fall through to the generic
                    // SysException.
                    Log.e(TAG, e.toString());
                }
                // The response may be null here, so the status is attached only when present; a
                // 404 gives SysException carrying 404.
                ret = err.getResponse() != null ? new SysException(err.getMessage(), err.getResponse().getStatus()) : new SysException(err.getMessage());
                break;
            // Handles kinds other than NETWORK and HTTP; a parseable ErrorEntry body becomes a
            // BizException, otherwise a localized data error.
            default:
                ErrorEntry error = null;
                try {
                    error = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                ret = error != null ? new BizException(error.getMessage()) : new SysException(AppContextUtil.getContext().getResources().getString(R.string.el_spec_data_error_tips));
                break;
        }
        return ret;
    }

}
