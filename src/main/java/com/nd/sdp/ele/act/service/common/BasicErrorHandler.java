/*
 * Retrofit error handler that builds the throwable Retrofit rethrows for a failed call. Network
 * and conversion failures become a BizException with a localized hint and the matching kind. Every
 * other kind tries to read the body as an ErrorEntry, falling back to Retrofit's message.
 */
package com.nd.sdp.ele.act.service.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.service.exception.BizException;
import com.nd.sdp.ele.act.service.protocol.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {
    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    @Override
    public Throwable handleError(RetrofitError err) {

        Throwable throwable = null;

        switch (err.getKind()) {
            case NETWORK: {//网络错误

                throwable = new BizException(RetrofitError.Kind.NETWORK,
                        AppContextUtil.getString(R.string.eleact_net_err_hint));
                break;
            }
            case CONVERSION: {//数据解析错误

                throwable = new BizException(RetrofitError.Kind.CONVERSION,
                        AppContextUtil.getString(R.string.eleact_data_parse_err_hint));
                break;
            }
            // HTTP shares the default branch, so kinds such as UNEXPECTED also attempt to parse
            // the body.
            case HTTP:
            default: {
                try {
                    // ErrorEntry is assigned to a Throwable, so it is a Throwable subtype. A parse
                    // failure is only logged and leaves throwable null.
                    throwable = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                } catch (Exception e) {

                    Log.e(TAG, e.getMessage());
                }

                // Covers a failed parse and a null body, so the caller always receives a non-null
                // throwable.
                if (null == throwable) {
                    throwable = new BizException(err.getMessage());

                }
                break;
            }
        }
        return throwable;
    }
}
