package com.nd.android.video.call.sdk.state.observer;

/**
 * 通话状态监控接口
 */
public interface ICallingCallback {

    /**
     * 通话建立回调接口，通话用户可在此回调接口中打开自己的通话界面等处理操作
     * @param callId 通话Id
     * @param peerUid 对方UID
     * @param callType 通话类型
     */
    void rcvCalling(String callId, String peerUid, int callType);
}
