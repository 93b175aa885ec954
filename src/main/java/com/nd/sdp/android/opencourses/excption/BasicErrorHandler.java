/*
 * Converts Retrofit failures into app exceptions with localized messages, and on construction
 * installs a fallback RxJava error handler that only prints stack traces. Retrofit passes each
 * failed request to handleError, which picks an exception by the error's kind: network faults,
 * HTTP errors described by the response body, conversion failures, and everything else. The
 * returned throwable replaces the original RetrofitError.
 */
package com.nd.sdp.android.opencourses.excption;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.opencourses.data.R;
import com.nd.sdp.android.opencourses.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {

        // A handler is registered only when getErrorHandler returns null, so one that is already
        // installed is kept.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    // Printing is the only action taken; nothing is rethrown.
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
        Log.e("BasicErrorHandler", "handleError:" + err.getMessage());
        Throwable throwable;

        switch (err.getKind()) {
            case NETWORK:
                throwable = new NetworkException(AppContextUtil.getString(R.string.ele_oc_network_error));
                break;
            case HTTP:
                Response response = err.getResponse();
                // Without a response there is no body to parse, so Retrofit's own message is used.
                if (response != null) {

                    ErrorEntry entry = null;
                    try {
                        entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // A body that is not JSON, such as a gateway's error page, gives no entry.
                    }

                    if (entry != null) {
                        // Internal server errors with messages over 30 characters get the generic
                        // service-error text instead: a 31-character message is replaced, while a
                        // 30-character one is kept.
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(entry.getCode())) {
                            String errorMsg = entry.getMessage();
                            if (errorMsg != null && errorMsg.length() > 30) {
                                entry.setMessage(AppContextUtil.getString(R.string.ele_oc_service_error));
                            }
                        }
                        throwable = new InternalServerException(entry);
                    } else {
                        throwable = new OpenCoursesBizException(err.getMessage());
                    }
                } else {
                    throwable = new OpenCoursesBizException(err.getMessage());
                }
                break;
            case CONVERSION:
                throwable = new com.nd.smartcan.frame.exception.SysException(AppContextUtil.getString(R.string.ele_oc_data_error));
                break;
            // UNEXPECTED and any other kind share the low-network message.
            case UNEXPECTED:
            default:
                throwable = new com.nd.smartcan.frame.exception.SysException(AppContextUtil.getString(R.string.ele_oc_network_low));
                break;
        }

        return throwable;
    }
}
