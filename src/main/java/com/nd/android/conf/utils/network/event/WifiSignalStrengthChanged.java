/*
 * Immutable event passed to the worker when the WiFi signal strength changes.
 */
package com.nd.android.conf.utils.network.event;

/**
 * WiFi信号强度变化事件
 */
public class WifiSignalStrengthChanged {

    /** 新的信号强度(dBm) */
    private final int rssi;

    public WifiSignalStrengthChanged(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }
}
