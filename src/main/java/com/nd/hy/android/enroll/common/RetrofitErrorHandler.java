/*
 * Turns each Retrofit failure into one of the module's exception types according to the error
 * kind. Network and data errors use the app context's localized strings, and HTTP errors use the
 * server's ErrorEntry message when the body can be read.
 */
package com.nd.hy.android.enroll.common;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.exception.InternalServerException;
import com.nd.hy.android.enroll.exception.NetErrorException;
import com.nd.hy.android.enroll.exception.SysException;
import com.nd.hy.android.enroll.exception.UnexpectedException;
import com.nd.hy.android.frame.data.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.http.log.modle.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable throwable = null;
        switch (err.getKind()) {
            case NETWORK:
                throwable = new NetErrorException(AppContextUtil.getContext().getResources()
                        .getString(R.string.e_enroll_net_error_tips), err);
                break;
            case HTTP:
                // Any failure here is caught and replaced by a SysException carrying Retrofit's
                // own message. That includes a body that fails to parse, or a null entry whose
                // getMessage throws.
                try {
                    ErrorEntry errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    throwable = new InternalServerException(errorEntry.getMessage(), errorEntry, err);
                } catch (Exception e) {
                    throwable = new SysException(err.getMessage());
                }
                break;
            case UNEXPECTED:
                throwable = new UnexpectedException(err.getMessage());
                break;
            // This branch is reached for any remaining kind, which in Retrofit 1 means conversion
            // failures. A readable entry becomes a BizException, and a null entry falls back to
            // the localized data error text.
            default:
                ErrorEntry errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                if (errorEntry != null) {
                    throwable = new BizException(errorEntry.getMessage());
                } else {
                    throwable = new SysException(AppContextUtil.getContext().getResources()
                            .getString(R.string.e_enroll_data_error_tips));
                }
                break;
        }
        return throwable;
    }

}
