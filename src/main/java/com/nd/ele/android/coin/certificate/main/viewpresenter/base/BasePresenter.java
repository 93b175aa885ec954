package com.nd.ele.android.coin.certificate.main.viewpresenter.base;

/**
 * Presenter lifecycle: start() begins the work, and unSubscribe() cancels pending asynchronous
 * results.
 */
public interface BasePresenter {

    void start();

    void unSubscribe();

}
