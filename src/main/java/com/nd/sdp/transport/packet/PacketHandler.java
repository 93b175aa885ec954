/*
 * Consumer of one incoming packet, given as a parsed header plus body bytes; PacketDispatcher
 * implements it.
 */
package com.nd.sdp.transport.packet;

public interface PacketHandler {

    public void handle(PacketHeader header, byte[] body);

}
