/*
 * Marker interface for heartbeat listeners; it declares no methods.
 */
package com.nd.sdp.im.transportlayer.heartbeat;

public interface HeartBeatListener {
}
