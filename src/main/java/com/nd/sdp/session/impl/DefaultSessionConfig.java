/*
 * Supplies fixed default session settings through the SessionConfig getters; every field is set
 * once and no setter changes it, so each instance always returns the same values.
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.session.SessionConfig;
import com.nd.sdp.session.state.HeartbeatMode;

public class DefaultSessionConfig implements SessionConfig {

    /**
     * Socket receive and send buffer sizes of 8 KiB each, which SocketFactory.createSocket applies
     * to the new socket.
     */
    private int receiveBufferSize = 8 * 1024;
    private int sendBufferSize = 8 * 1024;

    private int maxPacketSize = 1024 * 1024;
    private int readChunkSize = 32 * 1024;

    /**
     * 30 * 1000 = 30000 for the connect timeout; heartbeat interval and timeout below are 90000
     * each, and the heartbeat mode defaults to Both.
     */
    private int connectTimeout = 30 * 1000;

    private int heartbeatInterval = 90 * 1000;
    private int heartbeatTimeout = 90 * 1000;
    private HeartbeatMode securityMode = HeartbeatMode.Both;

    public DefaultSessionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    @Override
    public int getSendBufferSize() {
        return sendBufferSize;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public HeartbeatMode getSecurityMode() {
        return securityMode;
    }

    @Override
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    @Override
    public int getHeartbeatTimeout() {
        return heartbeatTimeout;
    }
}
