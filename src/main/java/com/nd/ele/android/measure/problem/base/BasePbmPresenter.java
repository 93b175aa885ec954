/*
 * Presenter contract pairing a start() call with a matching unSubscribe() call.
 */
package com.nd.ele.android.measure.problem.base;

public interface BasePbmPresenter {

    void start();

    void unSubscribe();
}
