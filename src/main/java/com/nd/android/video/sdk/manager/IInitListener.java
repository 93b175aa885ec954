/*
 * Callback reporting an initialisation outcome, OK or FAIL, plus an object.
 */
package com.nd.android.video.sdk.manager;

public interface IInitListener {

    enum Result {OK, FAIL};
    public void result(Result result, Object obj);
}
