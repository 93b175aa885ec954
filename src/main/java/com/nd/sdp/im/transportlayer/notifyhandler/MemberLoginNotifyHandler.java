/*
 * Parses a conversation-member-login notification, flattens its member UserIDs to their uid
 * strings, and reports them through onConvMemberLogin, with the packet's resource id as the
 * conversation id.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.ChatRoom;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MemberLoginNotifyHandler extends BaseNotifyHandler {
    public MemberLoginNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            logNotification(packet);
            try {
                ChatRoom.ConvMemberLoginNotify notify = ChatRoom.ConvMemberLoginNotify.parseFrom(packet.getPayload());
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
     
                notification.onConvMemberLogin(convId, memberList);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
