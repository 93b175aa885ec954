/*
 * Routes each incoming packet. The PacketProcessor decodes header and body, responses and
 * notifications go to the heartbeat handler, and any other result is handed back to the processor
 * to deliver on the session. A null decode result is dropped. All three collaborators are required
 * at construction and never change.
 */
package com.nd.sdp.transport.packet;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.heartbeat.HeartbeatHandler;
import com.nd.sdp.transport.session.Session;

public class PacketDispatcher implements PacketHandler {

    private Session session = null;

    private PacketProcessor processor = null;

    private HeartbeatHandler heartbeatManager = null;

    public PacketDispatcher(Session session, PacketProcessor processor, HeartbeatHandler heartbeatMgr) {
        if (session == null || heartbeatMgr == null || processor == null) {
            throw new IllegalArgumentException("Wrong Argument, Session:" + session + " Heartbeat Manager:" + heartbeatMgr + " PacketProcessor:" + processor);
        }

        this.session = session;
        this.processor = processor;
        this.heartbeatManager = heartbeatMgr;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(PacketHeader header, byte[] body) {
        PacketResult result = this.decodePacket(header, body);
        if (result != null) {
            // A result flagged as both response and notification is handled as a response in
            // dispatchPacket.
            if (result.isNotification() || result.isResponse()) {
                this.dispatchPacket(result);
            } else {
                this.sendPacket(result);
            }
        }
    }

    protected PacketResult decodePacket(PacketHeader header, byte[] body) {
        return this.processor.decodePacket(header, body);
    }

    /**
     * Protected, like decodePacket and sendPacket, so a subclass can change routing; responses go
     * to onHeartbeatResponse and notifications to onSessionReset.
     */
    protected void dispatchPacket(PacketResult packet) {
        if (packet != null) {
            if (packet.isResponse()) {
                this.heartbeatManager.onHeartbeatResponse(packet);
            } else if (packet.isNotification()) {
                this.heartbeatManager.onSessionReset((Object) packet);
            }
        }
    }

    protected void sendPacket(PacketResult result) {
        this.processor.deliverPacket(this.session, result);
    }

}
