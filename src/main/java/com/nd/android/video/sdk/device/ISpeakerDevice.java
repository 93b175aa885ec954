package com.nd.android.video.sdk.device;

/**
 * 扬声器设备接口
 *
 */
public interface ISpeakerDevice extends IDevice {

    /**
     * 设置设备音量
     * @param volume 设备音量
     */
    void setVolume(int volume);

    /**
     * 获取设备音量
     * @return	设备音量
     */
    int getVolume();

    /**
     * 扬声器开关
     * @param bMute 扬声器开关
     * @return	设置结果
     */
    boolean setMute(boolean bMute);

    /**
     * 切换扬声器
     * @param bOpen 扬声器开关
     * @return	设置结果
     */
    boolean setSpeaker(boolean bOpen);

    /**
     * 1、扬声器音量回调变化事件
     */
    void onVolumeChangedEvent();
}
