/*
 * Events from ReadTask: each raw chunk read, each framed packet (with a null body when it has
 * none), and the end of the stream.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.transport.packet.PacketHeader;

public interface InputCallback {

    public void onStreamClosed();

    public void onPacket(PacketHeader header, byte[] body);

    public void onData(byte[] buffer, int bytes);

}
