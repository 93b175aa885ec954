/*
 * Connection states reported by the network observer; UNKNOWN also covers unclassified network
 * types.
 */
package com.nd.android.conf.utils.network.constants;

/**
 * 网络连接状态
 */
public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    WIFI_CONNECTED_HAS_NO_INTERNET,
    MOBILE_CONNECTED,
    OFFLINE
}
