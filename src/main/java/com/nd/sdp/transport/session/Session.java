/*
 * Declares one server connection: connect tries a single address, after which outgoing packets go
 * in through enqueuePacket or offerPacket, each returning whether the packet was taken, while
 * getters expose the config, protocol processor, host, connected state and last active time.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.packet.PacketProcessor;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * One connection to a server with its config, packet queue and protocol processor.
 */
public interface Session {

    /**
     * Returns false or throws when the connection fails; callers try the next address either way.
     */
    public boolean connect(InetSocketAddress socketAddress) throws TConnException, IOException;

    public SessionConfig getConfig();

    public boolean enqueuePacket(OutgoingPacket packet);

    public long getLastActiveTime();

    public boolean offerPacket(OutgoingPacket packet);

    public boolean isConnected();

    public PacketProcessor getProtocolProcessor();

    public String getHost();
}
