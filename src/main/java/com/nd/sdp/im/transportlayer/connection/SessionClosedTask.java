/*
 * Runnable queued by TransportConnection.onHeartbeat on its single-thread executor; it checks that
 * the reported session is the connection's current, non-disconnected one and then either
 * reconnects or reports the disconnect.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.log.TransportLogUtil;

class SessionClosedTask implements Runnable {
    final TransportConnection connection;
    final long sessionId;
    SessionClosedTask(TransportConnection connection, long sessionId) {
        this.connection = connection;
        this.sessionId = sessionId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        TransportLogUtil.logDefaultError("onSessionClosed");
        // A zero id on either side leaves nothing to match, so the task returns without acting.
        if (sessionId == 0) {
            return;
        }

        if (connection.getSessionId() == 0) {
            return;
        }

        TransportLogUtils.UploadLogE(TransportConnection.TAG, "onSessionClosed cur:" + connection.getSessionId() + " session:"
                + sessionId);

        if (sessionId == connection.getSessionId()
                && connection.getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
            // Without a deliberate stop it reports closure, tears down and queues a retry task,
            // which runs after this one on the same executor.
            if (!connection.started) {
                connection.transportChannel.onTransportClosed();
                connection.disconnect();
                connection.connectAsync();
            } else {
                connection.transportChannel.onDisconnected();
            }
        }
    }
}
