/*
 * Turns each Retrofit failure into a ShowToastException carrying a message to show the user. On
 * construction it also installs an RxJava fallback handler that prints stack traces, but only when
 * no global handler exists yet.
 */
package com.nd.hy.android.ele.platform.data.common;

import com.nd.hy.android.ele.platform.data.R;
import com.nd.hy.android.ele.platform.data.exception.NetErrorException;
import com.nd.hy.android.ele.platform.data.exception.ShowToastException;
import com.nd.hy.android.ele.platform.data.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * @func: 错误排查类
 */
public class RetrofitErrorHandler implements ErrorHandler {


    public RetrofitErrorHandler() {
        // The check keeps any global handler that was already registered instead of replacing it.
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e){
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        ShowToastException error;
        // NETWORK errors get the localized network text and keep the original error as cause; HTTP
        // errors reuse Retrofit's own message; any other kind, such as a conversion failure, gets
        // the generic data-error text.
        switch (err.getKind()) {
            case NETWORK:
                // AppContextUtil must already hold a context here, because the message is read
                // from string resources.
                error = new NetErrorException(AppContextUtil.getContext().getResources().getString(R.string.ecs_net_error_tips), err);
                break;
            case HTTP:
                error = new SysException(err.getMessage());
                break;
            default:
                error = new SysException(AppContextUtil.getContext().getResources().getString(R.string.ecs_data_error_tips));
        }
        return error;
    }

}
