/*
 * Receives Application lifecycle calls for termination and memory pressure.
 */
package com.nd.smartcan.appfactory.delegate;

/**
 * Application 生命周期回调
 */
public interface IApplicationCallback {

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
