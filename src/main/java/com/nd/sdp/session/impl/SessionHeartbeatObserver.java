/*
 * Turns heartbeat events into calls on the connection's SessionListener, each made only while the
 * connection is Connected. It reads the connection's state and fields directly through package
 * access, without taking the connection's lock. A heartbeat request also queues an acknowledgement
 * built by the packet processor.
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.heartbeat.HeartbeatObserver;
import com.nd.sdp.session.state.ConnectionState;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.packet.PacketResult;

class SessionHeartbeatObserver implements HeartbeatObserver {

    final Connection connection;

    SessionHeartbeatObserver(Connection connection) {
        this.connection = connection;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReadIdle() {
        if (connection.state == ConnectionState.Connected) {
            connection.observer.onConnected(connection);
        }
    }

    @Override
    public void onWriteIdle() {
        if (connection.state == ConnectionState.Connected) {
            connection.observer.onError(connection);
        }
    }

    @Override
    public void onHeartbeatRequest(PacketResult packet) {
        if (connection.state == ConnectionState.Connected) {
            connection.observer.onDisconnected(connection);
            // A null acknowledgement makes this throw IllegalArgumentException on the calling
            // thread.
            OutgoingPacket gramSignal = connection.packetProcessor.createAckPacket();
            if (gramSignal == null) {
                throw new IllegalArgumentException("please make sure implement generateHeartbeatRequestPacket Method");
            } else {
                // Going through enqueuePacket instead of offerPacket means the ack is not
                // registered as pending with the heartbeat manager, and a rejection does not
                // trigger teardown.
                connection.enqueuePacket(gramSignal);
            }
        }
    }
}
