package com.nd.android.conf.utils.voice;

/**
 * 设备检测
 */
public interface IDeviceMonitor {

    /**
     * Gets each doCheck result; VoiceMonitor ignores the returned flag.
     */
    interface IVoiceDeviceEvent {
        /**
         * 检测结果
         *
         * @param event VoiceMonitor.EVENT_OK 正常，VoiceMonitor.EVENT_LOW_VOLUME 音量过低
         * @return 事件是否已处理
         */
        boolean onReceive(int event);
    }

    /**
     * 检测
     *
     * @return int 检测结果码
     */
    int doCheck();
}
