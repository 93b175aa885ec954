package com.nd.android.video.sdk.device;

/**
 * 麦克风设备接口
 *
 */
public interface IMicphoneDevice extends IDevice {

    /**
     * 设置设备音量
     * @return	设备成功和失败
     */
    int setVolume();

    /**
     * 获取设备音量
     * @return	设备音量
     */
    int getVolume();

    /**
     * 采集开关
     */
    void setMute();

    /**
     * 1、麦克风音量回调变化事件
     * 2、麦克风增益回调变化事件
     */
    void onVolumeChangedEvent();
}
