/*
 * Protocol codec: it parses fixed-length headers, decodes packets into results, builds heartbeat
 * and ack packets, and delivers results to a session. ReadTask uses parseHeader, and
 * PacketDispatcher uses decodePacket and deliverPacket.
 */
package com.nd.sdp.transport.packet;

import com.nd.sdp.transport.session.Session;

public interface PacketProcessor {

    public PacketHeader parseHeader(byte[] headerBuffer, int headerLength);

    public PacketResult decodePacket(PacketHeader header, byte[] body);

    public OutgoingPacket createHeartbeat();

    public void deliverPacket(Session session2, PacketResult result);

    public OutgoingPacket createAckPacket();

}
