/*
 * Callbacks for network changes: Wi-Fi connected, mobile data connected, or no network.
 */
package com.nd.sdf.activityui.ui.uiInterface;

/**
 * 网络状态改变
 */
public interface INetStateChangeCallback {


    void afterWifiConnected();

    void afterMobileConnected();

    void netIsNotAvailable();
}
