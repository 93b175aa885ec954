package com.nd.android.video.sdk.event;

/**
 * 设备事件回调
 *
 */
public interface IDeviceEvent {
    /**
     * 用户说话状态变化
     * @param bTalk 用户说话状态
     */
    void onSpeakChangeEvent(boolean bTalk);
}
