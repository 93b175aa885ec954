/*
 * Retrofit error handler that turns each RetrofitError into one of the module's exceptions with a
 * localized message, and returns it for Retrofit to throw to the caller. An HTTP error whose body
 * parses as an ErrorEntry becomes an InternalServerException, and any other HTTP error becomes a
 * BizException. Network errors become a NetworkException, while conversion errors and every other
 * kind become a SysException. The constructor also registers a global RxJava error handler that
 * prints stack traces, but only when getErrorHandler() returns null.
 */
package com.nd.ele.collection.service.common;

import android.util.Log;

import com.nd.ele.collection.R;
import com.nd.ele.collection.service.exception.BizException;
import com.nd.ele.collection.service.exception.InternalServerException;
import com.nd.ele.collection.service.exception.NetworkException;
import com.nd.ele.collection.service.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {
    public BasicErrorHandler() {
        // The null check keeps later constructions from registering a second global handler.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Log.d("BasicErrorHandler","handleError:"+err.getMessage());
        Throwable exceptionToThrow;
        switch (err.getKind()) {
            case NETWORK: {
                exceptionToThrow = new NetworkException(AppContextUtil.getString(R.string.ele_collect_network_error));
                break;
            }
            case HTTP: {
                Response response = err.getResponse();
                ErrorEntry errorEntry;
                // Both conditions must hold: there must be a response, and its body must convert
                // to ErrorEntry. If either fails, the error falls back to a BizException carrying
                // Retrofit's own message.
                if (null != response && null != (errorEntry = parseErrorEntry(err))) {
                    // Only this code has its message shortened; server messages for every other
                    // code pass through unchanged.
                    if("WAF/INTERNAL_SERVER_ERROR".equals(errorEntry.getCode())){
                        String imAppErrorMessage = errorEntry.getMessage();
                        // Overly long server messages are replaced with a generic one
                        if(imAppErrorMessage != null && imAppErrorMessage.length() > 30){
                            errorEntry.setMessage(AppContextUtil.getString(R.string.ele_collect_get_data_error));
                        }
                    }
                    // The message is replaced before the exception is built, and
                    // InternalServerException takes its message from the entry at construction, so
                    // the replacement is what callers see.
                    exceptionToThrow = new InternalServerException(errorEntry);
                } else {
                    exceptionToThrow = new BizException(err.getMessage());
                }

                break;
            }
            case CONVERSION: {
                exceptionToThrow = new SysException(AppContextUtil.getString(R.string.ele_collect_data_error));
                break;
            }
            // Covers every remaining kind, such as Retrofit's UNEXPECTED, and reports a
            // weak-network message.
            default:
                exceptionToThrow = new SysException(AppContextUtil.getString(R.string.ele_collect_network_low));
                break;
        }

        return exceptionToThrow;
    }

    /**
     * getBodyAs throws a RuntimeException when the body cannot be converted; returning null here
     * routes the HTTP case to BizException instead of letting the exception escape.
     */
    private static ErrorEntry parseErrorEntry(RetrofitError err) {
        try {
            return (ErrorEntry) err.getBodyAs(ErrorEntry.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
