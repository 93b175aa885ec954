/*
 * A packet to send, exposing its encoded bytes; WriteTask writes nothing when they are null.
 */
package com.nd.sdp.transport.packet;

public interface OutgoingPacket {

    public boolean isReady();

    public byte[] getBytes();

}
