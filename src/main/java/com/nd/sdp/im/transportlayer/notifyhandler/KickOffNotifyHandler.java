/*
 * Reacts to a kick-off notification. It builds a session description from the listener host when a
 * listener is present, else from the packet timestamp. It acts only if that timestamp equals the
 * transport manager's current session id. In that case the observer is told the transport is idle,
 * then the sink receives a TKickOffException followed by onKickedOff.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.auth2.TransportObserver;
import com.nd.sdp.im.transportlayer.businessException.TKickOffException;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

public class KickOffNotifyHandler extends BaseNotifyHandler {
    private static final String TAG = KickOffNotifyHandler.class.getSimpleName();

    public KickOffNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            String sessionInfo;
            if (packet.getListener() != null) {
                // The host is uploaded as an error-level log even when the kick turns out to be
                // for another session.
                TransportLogUtils.UploadLogE(TAG, packet.getListener().getHost());
                sessionInfo = "Session Info:" + packet.getListener().getHost();
            } else {
                sessionInfo = "Session Info:" + packet.getTimestamp();
            }
            // 若为当前用户被踢下线，通知用户: the timestamp holds the id of the session the packet came
            // on, and only the current session is the logged-in user's
            if (packet.getTimestamp() == TransportComponents.getInstance().getTransportManager().getSessionId()) {
                TransportObserver observer = TransportComponents.getInstance().getObserver();
                if (observer != null) {
                    observer.onTransportIdle();
                }
                TKickOffException e = new TKickOffException(sessionInfo);
                notification.onException(e);
                // Unlike the other handlers, the packet is logged only for the current session.
                logNotification(packet);
                notification.onKickedOff();
            }
        }
    }
}
