/*
 * Opens a session to a host and port within a timeout and reports success as a boolean;
 * RollRetryConnector implements it.
 */
package com.nd.sdp.transport.session;

public interface Connector {

    public boolean connect(Session session, String address, int port, int timeout);

}
