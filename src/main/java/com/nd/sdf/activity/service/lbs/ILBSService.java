package com.nd.sdf.activity.service.lbs;

import android.content.Context;

/**
 * 定位
 */
public interface ILBSService {

    /**
     * 阻塞地取当前位置
     *
     * @param maxAgeMs  可接受的最旧定位（毫秒），负数表示不限
     * @param timeoutMs 等待的最长时间（毫秒）
     */
    IActLocation getActLocation(Context context, long maxAgeMs, long timeoutMs) throws ActLBSException;

    /** 在地图上显示一个地点（位置组件的 LatLngLocation 页） */
    void goToMap(double latitude, double longitude, String name, Context context) throws ActLBSException;
}
