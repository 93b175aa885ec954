/*
 * Contract for an auth scheme: it frames outgoing messages, turns received bytes into a Packet,
 * and builds the authentication request.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.transport.packet.OutgoingPacket;

public interface AuthProvider {
    byte[] encodeMessage(int messgeType, byte[] msgBody);

    Packet buildPacket(byte type, byte[] buffer, int offset);

    OutgoingPacket buildRequest(String uri, TokenStore tokenStore);
}
