/*
 * Turns each failed Retrofit call into one of the app's exception types, which Retrofit then
 * delivers to the caller in place of the RetrofitError. Network failures get a localized
 * connection message. HTTP 500 replies with a readable ErrorEntry body become
 * InternalServerException, and other HTTP failures become SysException. Unexpected failures become
 * UnexpectedException. Any other kind, such as a conversion failure, becomes BizException when an
 * ErrorEntry can be read, and otherwise SysException with a localized data-error message.
 */
package com.nd.hy.android.elearning.course.data.common;

import com.nd.hy.android.ele.course.sdk.R;
import com.nd.hy.android.elearning.course.data.exception.BizException;
import com.nd.hy.android.elearning.course.data.exception.InternalServerException;
import com.nd.hy.android.elearning.course.data.exception.NetErrorException;
import com.nd.hy.android.elearning.course.data.exception.SysException;
import com.nd.hy.android.elearning.course.data.exception.UnexpectedException;
import com.nd.hy.android.elearning.course.data.model.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler
{

    public RetrofitErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable ex = null;
        switch (err.getKind()) {
            case NETWORK:
                ex = new NetErrorException(AppContextUtil.getContext()
                        .getResources().getString(R.string.ecs_net_error_tips), err);
                break;
            case HTTP:
                // Only status 500 is inspected for an ErrorEntry; a 404, or a 500 whose body fails
                // to parse, falls through to SysException with Retrofit's own message.
                if (err.getResponse().getStatus() == 500) {
                    ErrorEntry errorEntry = readErrorEntry(err);
                    if (errorEntry != null) {
                        ex = new InternalServerException(errorEntry.getMessage(), errorEntry, err);
                        // Leaves the switch so the SysException line below does not overwrite this
                        // exception.
                        break;
                    }
                }
                ex = new SysException(err.getMessage());
                break;
            case UNEXPECTED:
                ex = new UnexpectedException(err.getMessage());
                break;
            default:
                ErrorEntry errorEntry = readErrorEntry(err);
                if (errorEntry != null) {
                    ex = new BizException(errorEntry.getMessage());
                } else {
                    ex = new SysException(AppContextUtil.getContext().getResources().getString(R.string.ecs_data_error_tips));
                }
                break;
        }
        return ex;
    }

    private static ErrorEntry readErrorEntry(RetrofitError err) {
        try {
            return (ErrorEntry) err.getBodyAs(ErrorEntry.class);
        } catch (RuntimeException e) {
            // A body that is not JSON, such as a gateway's error page, gives no entry.
            return null;
        }
    }

}
