package com.nd.android.video.sdk.event;

/**
 * 摄像头事件回调
 *
 */
public interface IVideoEvent {

    /**
     * 视频设备，插播、拔出、状态变化事件
     *   @param hResult 视频动作行为
     *   @param name	视频设备名称
     *   @param id	视频设备ID
     */
    void onDeviceStatChangeEvent(int hResult,String name,String id);
}
