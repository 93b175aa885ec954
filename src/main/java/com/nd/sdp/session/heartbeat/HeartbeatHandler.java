/*
 * Declares the session's calls into heartbeat tracking: response and reset events, periodic idle
 * checks, receive timestamps and pending-packet registration.
 */
package com.nd.sdp.session.heartbeat;

import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.packet.PacketResult;

public interface HeartbeatHandler {

    void onHeartbeatResponse(PacketResult packet);

    void onSessionReset(Object packet);

    void checkIdle();

    void updateRecvTime();

    void addPendingPacket(OutgoingPacket packet);
}
