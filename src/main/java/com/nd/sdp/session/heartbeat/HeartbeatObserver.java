/*
 * Callbacks heartbeat tracking raises on idleness, heartbeat responses and resets.
 */
package com.nd.sdp.session.heartbeat;

import com.nd.sdp.transport.packet.PacketResult;

public interface HeartbeatObserver {

    void onReadIdle();

    void onHeartbeatRequest(PacketResult packet);

    void onWriteIdle();

}
