/*
 * Shared base for notify handlers: the constructor takes the notification sink from the transport
 * layer factory singleton, and each subclass parses a packet and reports the result to that sink.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.auth2.NotificationSink;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseNotifyHandler implements NotifyHandler {

    protected NotificationSink notification;

    public BaseNotifyHandler() {
        TransportLayerFactory transportLayerFactory = TransportLayerFactory.getInstance();
        notification = transportLayerFactory.getOperateNotification();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null packets are skipped; the log tag is the concrete handler's simple class name.
     */
    protected void logNotification(Packet packet) {
        if (packet != null) {
            MessageUtils.logResponse(this.getClass().getSimpleName(), packet);
        }
    }
}
