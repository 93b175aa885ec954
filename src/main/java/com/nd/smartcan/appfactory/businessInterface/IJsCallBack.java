package com.nd.smartcan.appfactory.businessInterface;

/**
 * 异步调用 js sdk 方法的结果回调
 */
public interface IJsCallBack {

    /**
     * Receives the result of a successful call. fail receives the error instead.
     */
    void success(Object result);

    void fail(Object error);
}
