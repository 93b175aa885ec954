/*
 * Declares the callbacks a conference reports to its listener. Two nested single-method interfaces
 * carry the results of create and join requests. The outer methods report mode changes, invitation
 * results, and participant joins, leaves, status changes, first decoded video and video mute.
 */
package com.nd.android.video.sdk.event;

import com.nd.android.video.sdk.model.ParticipantModel;

/**
 * 会议事件回调
 *
 */
public interface IConfEvent {

    /**
     * 创建会议回调
     *
     */
    interface ICreatConf
    {
        /**
         * 创建会议回调
         * @param errorCode	错误代码
         */
        void onCreatConfEvent(int errorCode, String confType, String confid);
    }
    
    /**
     * Unlike ICreatConf, the join result carries only an error code, with no conference type or
     * id.
     */
    interface IJoinConf
    {
        /**
         * 加入会议回调
         * @param errorCode	错误代码
         */
        void onJoinConfEvent(int errorCode);
    }
    
    /**
     * 会议模式变化回调
     * @param mode	原始模式值
     */
    void onConfModeChangedEvent(int mode);
    
    /**
     * 邀请参会者回调
     * @param errorCode	错误代码
     */
    void onPartpInviteEvent(int errorCode);
    
    /**
     * 会议参与者加入会议事件
     *
     */
    void onPartpJoinedEvent(ParticipantModel participant);
    
    /**
     * 离开、会议结束
     */
    void onLeaveConfEvent(String reason);
    
    /**
     * 与会者离开、重连前的过程中
     */
    void onPartpLeaveEvent(ParticipantModel participant);
    
    /**
     * 参会者状态改变
     */
    void onPartpStatusChangedEvent(ParticipantModel participant);

    /**
     * 第一帧远端视频解码成功回调
     */
    void onFirstRemoteVideoDecoded(ParticipantModel participant);
    
    /**
     * 参会者是否开启视频流事件
     */
    void onPartpMuteVideoEvent(ParticipantModel participant,boolean bMute);
    
}
