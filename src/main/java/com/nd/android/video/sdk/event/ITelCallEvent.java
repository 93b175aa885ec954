package com.nd.android.video.sdk.event;

/**
 * 点对点通话回调
 *
 */
public interface ITelCallEvent {

    /**
     *    通话建立的回调
     * @param callId	 呼入的用户信息
     */
    void onConnectEvent(String callId);

    /**
     * 通话被拒绝的回调
     * @param reason 拒绝理由
     */
    void onTermedEvent(String callId, int code, String reason);

    /**
     * 被邀请成功事件
     */
    void onTelCallEvent(String callId);

    /**
     * 呼出挂断回调
     *
     * @param reason 挂断理由
     */
    void onDidTermEvent(String callId, String reason);

    /**
     * 通话应答回调（接受本次通话邀请，发送应答信息）
     *
     */
    void onAnswerEvent(String callId);

    /**
     * 被邀请事件
     */
    void onIncomingEvent(String uid);
    
    /**
     * 对端是否开启视频流事件
     */
    void onPeerMuteVideoEvent(String caller,boolean bMute);

    /**
     * 网络连接状态改变事件
     */
    void onNetStaChanged(boolean isIn, int opVoiceInterruption);}
