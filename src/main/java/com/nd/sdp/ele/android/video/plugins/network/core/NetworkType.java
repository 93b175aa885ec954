package com.nd.sdp.ele.android.video.plugins.network.core;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    /**
     * Returned when there is no active network, or it is not connected.
     */
    TypeNone,
    TypeWifi,
    TypeMobile
}
