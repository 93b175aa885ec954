/*
 * Turns each Retrofit failure into a BizException: network and conversion failures get a localized
 * hint text and keep their kind, while any other kind, such as an HTTP status error, keeps
 * Retrofit's own message and leaves the kind unset.
 */
package com.nd.hy.android.ele.evaluation.service.common;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError err) {
        BizException e = null;
        switch (err.getKind()) {
            case NETWORK:
                e = new BizException(RetrofitError.Kind.NETWORK, AppContextUtil.getString(R.string.ele_evaluation_net_err_hint));
                break;
            case CONVERSION:
                e = new BizException(RetrofitError.Kind.CONVERSION, AppContextUtil.getString(R.string.ele_evaluation_data_parse_err_hint));
                break;
            default:
                e = new BizException(err.getMessage());
                break;
        }
        return e;
    }
}
