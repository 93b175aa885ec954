/*
 * Receives the outcome of a request run through StarCommandHelper, which calls either onSuccess or
 * parseException followed by onFail. Subclasses must implement only onSuccess.
 */
package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.star.starmodule.exception.StarExceptionParser;

/**
 * 请求结果回调，在主线程上调用
 * @param <T>
 */
public abstract class StarCallBack<T> {

    public abstract void onSuccess(T data);

    /**
     * 失败时调用，默认不处理
     */
    public void onFail(Exception ex) {
    }

    /**
     * 在回调 onFail 之前把异常转换成可显示的异常
     */
    public Exception parseException(Exception ex) {
        return StarExceptionParser.getInstance().parse(ex);
    }
}
