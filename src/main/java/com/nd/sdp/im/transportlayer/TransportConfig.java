/*
 * Supplies the server host and port, set together, plus connect timeout, retry count and interval
 * values.
 */
package com.nd.sdp.im.transportlayer;

public interface TransportConfig {
	void setHostAndPort(String host, int port);

	String getHost();

	int getPort();

	long getConnectTimeout();

	int getRetryCount();

	long getReconnectInterval();

	long getHeartbeatInterval();
}
