package com.nd.android.video.sdk.event;

/**
 * Callbacks for login, logout, connection, network state and error events.
 */
public interface IMultimediaEvent {
    /**
     * 登录事件通知
     * @param error 错误码
     */
    void onLoginEvent(int error);

    /**
     * 注销事件通知
     */
    void onloginoutEvent(int error);
    

    /**
     * 网络连接事件通知
     */
    void onConnectStatChangedEvent(int errorCode);

    /**
     * 发生错误时的回调
     * @param errorCode
     */
    void onErrorEvent(int errorCode);
    
    /**
     * Network state change notification carrying the new state value.
     */
    void onNetworkStatChangeEvent(int stat);
}
