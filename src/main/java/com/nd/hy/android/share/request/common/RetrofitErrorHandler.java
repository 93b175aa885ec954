/*
 * Turns Retrofit failures into this module's exception types. Network failures become
 * NetErrorException with a localized message. An HTTP 500 whose body yields an ErrorEntry becomes
 * InternalServerException, and any other HTTP error becomes SysException. The remaining kinds try
 * to read an ErrorEntry for a BizException and otherwise fall back to a SysException with a
 * localized data-error message. The constructor also installs an RxJava error handler that logs
 * errors, but only when getErrorHandler returns null.
 */
package com.nd.hy.android.share.request.common;

import android.util.Log;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.exception.BizException;
import com.nd.hy.android.share.request.exception.InternalServerException;
import com.nd.hy.android.share.request.exception.NetErrorException;
import com.nd.hy.android.share.request.exception.SysException;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        // Registers the logging handler only when RxJavaPlugins reports none, so a handler
        // registered earlier is left in place.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    Log.e("shareComponet", e.toString());
                }
            });
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable e;
        switch (err.getKind()) {
            case NETWORK:
                String message = AppContextUtil.getContext().getResources().getString(R.string.eshare_net_error_tips);
                e = new NetErrorException(message, err);
                break;
            case HTTP:
                try {
                    // Only status 500 has its body parsed. Any other status, a 500 whose entry is
                    // null, or an exception while parsing all fall through to a SysException
                    // carrying Retrofit's message. For example, a 404 produces
                    // SysException(err.getMessage()).
                    if (err.getResponse().getStatus() == 500) {
                        ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            e = new InternalServerException(entry.getMessage(), entry, err);

                            // Leaving the switch here skips the SysException assignment below.
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e = new SysException(err.getMessage());
                break;
            default:
                // In Retrofit 1 this branch covers the remaining kinds, CONVERSION and UNEXPECTED.
                // A RuntimeException while parsing only leaves the entry null, which selects the
                // generic data-error message.
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (RuntimeException parseError) {
                    // A body that cannot be parsed gives no entry.
                }
                if (errorEntry != null) {
                    e = new BizException(errorEntry.getMessage());
                } else {
                    String dataErrorMessage = AppContextUtil.getContext().getResources().getString(R.string.eshare_data_error_tips);
                    e = new SysException(dataErrorMessage);
                }
                break;
        }
        return e;
    }

}
