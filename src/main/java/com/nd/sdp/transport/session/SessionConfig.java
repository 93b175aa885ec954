/*
 * Read-only session settings: socket buffer sizes used by SocketFactory, a connect timeout, and
 * the heartbeat mode, interval and timeout. DefaultSessionConfig supplies fixed values.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.session.state.HeartbeatMode;

public interface SessionConfig {

    public int getReceiveBufferSize();

    public int getSendBufferSize();

    public int getConnectTimeout();

    public HeartbeatMode getSecurityMode();

    public int getHeartbeatInterval();

    public int getHeartbeatTimeout();

}
