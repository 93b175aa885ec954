/*
 * Minimal presenter lifecycle contract with a start call and an unSubscribe call; each implementer
 * defines what they do.
 */
package com.nd.ele.collection.view.base;

public interface BasePresenter {

    void start();

    void unSubscribe();
}
