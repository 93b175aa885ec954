package com.nd.android.video.sdk.device;

import android.content.Context;

/**
 * 设备基类接口
 *
 */
public interface IDevice {
    /**
     * 初始化设备
     */
    void initDevice(Context context);

    /**
     * 启动设备，采集或播放等
     * @return	成功和失败
     */
    boolean startDevice();

    /**
     * 停止设备，采集或播放等
     * @return	成功和失败
     */
    boolean stopDevice();

    /**
     * 切换设备，某些设备支持
     * @return	成功和失败
     */
    boolean switchDevice();

    /**
     * 反初始化
     */
    void uninitDevice();
}
