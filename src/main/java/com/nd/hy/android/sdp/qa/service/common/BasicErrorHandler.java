/*
 * Turns each Retrofit failure into the Throwable that reaches callers. Network and conversion
 * failures become a BizException tagged with their kind and a localized hint. Every other kind
 * first tries to read the response body as an ErrorEntry; if that fails or gives null, it falls
 * back to a BizException that carries Retrofit's message.
 */
package com.nd.hy.android.sdp.qa.service.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 错误处理
 */
public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    public BasicErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable result = null;
        switch (cause.getKind()) {
            case NETWORK:
                result = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_qa_net_err_hint));
                break;
            case CONVERSION:
                result = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_qa_data_parse_err_hint));
                break;
            default:
                try {
                    // Assigning the cast result to a Throwable shows that ErrorEntry is itself a
                    // Throwable, so the server's error body is returned directly. A parse
                    // exception is logged and leaves result null.
                    result = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // This check catches both a caught exception and a body that parses to null.
                if (result == null) {
                    result = new BizException(cause.getMessage());
                }
                break;
        }
        return result;
    }
}
