/*
 * Runnable queued by shutdownAsync that marks the connection as deliberately stopped, so retry
 * loops and session-closed checks stop reconnecting, then tears it down.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.imapp.fix.Hack;

class DisconnectTask implements Runnable {
    final TransportConnection connection;

    DisconnectTask(TransportConnection connection) {
        this.connection = connection;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        connection.started = true;
        connection.disconnect();
    }
}
