/*
 * Runnable that retries TransportConnection.connect() up to the configured retry count plus one
 * times, stopping early on a true result or once a deliberate stop has set started, with growing
 * pauses between failed attempts.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.log.TransportLogUtil;

class ConnectRetryTask implements Runnable {

    final TransportConnection connection;

    ConnectRetryTask(TransportConnection connection) {
        this.connection = connection;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
 }

    @Override
    public void run() {
        // The bound is inclusive, so a retry count of 3 gives attempts 0 to 3, four in all.
        for (int i = 0; i <= connection.transportConfig.getRetryCount(); i++) {
            if (connection.started) {
                break;
            }

            // Publishes the attempt index so connectToServer raises its connection exception only
            // on the last attempt.
            connection.retryCount = i;

            boolean result = connection.connect();
            TransportLogUtil.logDefaultError("retry times:" + i + " Result:" + result + " NormalShutDown:"
                    + connection.started);
            if (result) {
                break;
            } else {
                // The pause grows linearly: with an interval of 2000 the pauses are 2000, 4000,
                // 6000, and a pause also follows the final failed attempt.
                connection.sleepQuietly(connection.transportConfig.getReconnectInterval() * (i + 1));
            }
        }
    }
}
