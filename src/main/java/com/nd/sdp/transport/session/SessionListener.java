/*
 * Callbacks for a session's lifecycle: connect and disconnect, each packet sent or failed,
 * heartbeats with a timestamp, and errors. All but onHeartbeat receive the session involved.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.transport.packet.OutgoingPacket;

public interface SessionListener {

    public void onConnected(Session session);

    public void onPacketSent(Session session, OutgoingPacket packet);

    public void onDisconnected(Session session);

    public void onPacketFailed(Session session, OutgoingPacket packet);

    public void onHeartbeat(long timestamp);

    public void onError(Session session);

}
