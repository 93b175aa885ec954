/*
 * Turns each failed Retrofit call into one of the module's exceptions, chosen by the error's kind,
 * after logging the failure message at warn level. Network and conversion failures get a localized
 * message from app resources. An HTTP failure whose body parses as an ErrorEntry becomes an
 * InternalServerException carrying that entry; otherwise it becomes a NoteBizException with
 * Retrofit's message. Constructing a handler also installs a process-wide RxJava error handler if
 * none exists, so later instances share it.
 */
package com.nd.ele.android.note.common;

import com.nd.ele.android.note.data.R;
import com.nd.ele.android.note.exception.InternalServerException;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.exception.NoteBizException;
import com.nd.ele.android.note.exception.SysException;
import com.nd.ele.android.note.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * <pre> 通用的 Error Handler </pre>
 */
public class BasicErrorHandler implements ErrorHandler {

    public BasicErrorHandler() {
        //未注册全局 Rx 错误处理时，注册一个只打印堆栈的处理器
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
        NoteLog.w("BasicErrorHandler#handleError()", "errorMsg=" + err.getMessage());

        // Kinds not matched here, such as UNEXPECTED, fall through to the unknown-error
        // SysException at the end.
        switch (err.getKind()) {
            case NETWORK:
                return new NetworkException(AppContextUtil.getString(R.string.ele_note_dat_network_error));

            case HTTP:
                Response response = err.getResponse();
                // A missing response, an unparsable body or an empty body (which JsonConverter
                // turns into null) all fall back to the NoteBizException below.
                if (response != null) {
                    ErrorEntry errorEntry = null;
                    try {
                        errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException e) {
                        // A body that is not JSON, such as a gateway's error page, gives no entry.
                    }
                    if (errorEntry != null) {
                        return new InternalServerException(errorEntry);
                    }
                }

                return new NoteBizException(err.getMessage());

            case CONVERSION:
                return new SysException(AppContextUtil.getString(R.string.ele_note_dat_data_error));
        }

        return new SysException(AppContextUtil.getString(R.string.ele_note_dat_unknown_error));
    }
}
