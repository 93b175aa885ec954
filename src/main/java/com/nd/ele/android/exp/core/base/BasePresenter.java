package com.nd.ele.android.exp.core.base;

/**
 * Presenter contract: start() and unSubscribe() form a pair.
 */
public interface BasePresenter {

    /**
     * 功能描述: 初始化
     */
    void start();

    /**
     * 功能描述: 取消订阅
     */
    void unSubscribe();

}
