/*
 * Declares the callbacks the transport layer raises for send results, timeouts, received packets,
 * and connection, authentication and idle state changes; PacketTransportObserver implements them
 * by moving packets between its pools.
 */
package com.nd.sdp.im.transportlayer.auth2;

import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;

public interface TransportObserver {
    void onPacketSendOverTime(BaseSendPacket packet);
    void onReceivePacket(Packet packet);
    void onTransportIdle();
    void onTransportClosed();
    void onDisconnected();
    void onConnected();
    void onAuthFailed();
    void onAuthUnresponsive();
    void onPacketSendFinish(BaseSendPacket packet);
    void onPacketSendFailed(BaseSendPacket packet);
}
