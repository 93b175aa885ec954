/*
 * Contract for presenters, each exposing start and unSubscribe calls.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

public interface BasePresenter {

    void start();

    void unSubscribe();
}
