/*
 * Parses a conversation-member-kicked notification and forwards its reason to onConvMemberKicked,
 * with the packet's resource id as the conversation id.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.ChatRoom;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

public class KickedNotifyHandler extends BaseNotifyHandler {
    public KickedNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            logNotification(packet);
            ChatRoom.ConvMemberKickedNotify notify = null;
            try {
                notify = ChatRoom.ConvMemberKickedNotify.parseFrom(packet.getPayload());
                String reason = notify.getReason();
                // Unlike the delivered and read handlers, the conversation id here is the resource
                // id rather than one parsed from the URI, and it is not checked for emptiness.
                String convId = packet.getResourceId();
                
                notification.onConvMemberKicked(convId, reason);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
