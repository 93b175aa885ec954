/*
 * Contract for handlers of incoming notification bundles: each reports its code and its threading
 * choice, and processes a Bundle.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

public interface INotificationProcessor {
    /**
     * 是否使用同一个线程
     */
    public boolean isSingleThread();
    /**
     * 处理回调
     */
    public void procNotification(Bundle data);
    /**
     * 获取处理器类型
     */
    public int getCode();
}
