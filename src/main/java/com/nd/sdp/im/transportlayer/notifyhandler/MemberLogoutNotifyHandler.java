/*
 * Mirror of the login handler for logouts. It parses a conversation-member-logout notification,
 * flattens the member UserIDs to uid strings, and passes them with the packet's resource id to
 * onConvMemberLogout.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.ChatRoom;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MemberLogoutNotifyHandler extends BaseNotifyHandler {
    public MemberLogoutNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            logNotification(packet);
            try {
                ChatRoom.ConvMemberLogoutNotify notify = ChatRoom.ConvMemberLogoutNotify.parseFrom(packet.getPayload());
                List<Common.UserID> members = notify.getMembersList();
                List<String> memberList = new ArrayList<String>();
                // Order follows the payload, duplicates are kept, and an empty member list is
                // still reported.
                for (Common.UserID id: members) {
                    memberList.add(id.getUid());
                }
                // No emptiness check is made on the resource id, and a parse failure skips the
                // sink call entirely.
                String convId = packet.getResourceId();
     
                notification.onConvMemberLogout(convId, memberList);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
