/*
 * Turns Retrofit failures into app exceptions with localized messages, chosen by the error kind:
 * network, HTTP, conversion or other. For HTTP errors it tries to read the body as an ErrorEntry
 * and wraps it in InternalServerException. The constructor also installs a global RxJava error
 * handler that prints stack traces, but only when getErrorHandler reports none.
 */
package com.nd.hy.android.search.tag.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.exception.EleSearchTagBizException;
import com.nd.hy.android.search.tag.exception.InternalServerException;
import com.nd.hy.android.search.tag.exception.NetworkException;
import com.nd.hy.android.search.tag.service.api.ErrorEntry;
import com.nd.smartcan.frame.exception.SysException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Log.e("BasicErrorHandler","handleError:"+err.getMessage());

        Throwable throwable = null;
        switch (err.getKind()) {
            case NETWORK:
                throwable = new NetworkException(AppContextUtil.getString(R.string.hyest_network_error));
                break;
            case HTTP:
                Response response = err.getResponse();
                // A null response or an unreadable body falls through to EleSearchTagBizException
                // below.
                if (response != null) {
                    ErrorEntry entry = null;
                    try {
                        entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // A body that is not JSON, such as a gateway's error page, gives no entry.
                    }
                    if (entry != null) {
                        if ("WAF/INTERNAL_SERVER_ERROR".equals(entry.getCode())) {
                            String errorMsg = entry.getMessage();
                            // A long server message is swapped for the generic service error: a
                            // 45-character message is replaced, while a 20-character one is kept.
                            // Other codes keep their message as sent.
                            if (errorMsg != null && errorMsg.length() > 30) {
                                entry.setMessage(AppContextUtil.getString(R.string.hyest_service_error));
                            }
                        }
                        throwable = new InternalServerException(entry);
                        // This break leaves the switch, so a parsed entry never also becomes
                        // EleSearchTagBizException.
                        break;
                    }
                }
                throwable = new EleSearchTagBizException(err.getMessage());
                break;
            case CONVERSION:
                throwable = new SysException(AppContextUtil.getString(R.string.hyest_data_error));
                break;
            // Covers the remaining kinds, such as UNEXPECTED, with the low-network message.
            default:
                throwable = new SysException(AppContextUtil.getString(R.string.hyest_network_low));
                break;
        }
        // Every branch assigns throwable, so the result is never null.
        return throwable;
    }
}
