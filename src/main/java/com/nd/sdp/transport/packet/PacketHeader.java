/*
 * Parsed header fields that ReadTask uses to frame a packet: validity, body length and padding
 * length, in bytes.
 */
package com.nd.sdp.transport.packet;

public interface PacketHeader {

    public boolean isValid();

    public int getBodyLength();

    public int getPaddingLength();

}
