/*
 * Logs the client out of one chat-room conversation and reports the result through
 * notification.onLogoutChatRoomResponse. The flow is the same as the login packet: a validated
 * conversation id, an empty LogoutConvRequest sent to the conversation's chat-room URI, and a
 * callback built from the reply status. Unlike login, no error detail is passed back, and a
 * timeout produces no callback at all.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.nd.sdp.im.protobuf.rpc.ChatRoom;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 注销聊天室
 *
 */
public class LogoutConvPacket extends  BaseSendPacket {
    
    /**
     * Set once by the constructor, which rejects null or empty ids; both callback outcomes report
     * this id.
     */
    private String convId = "";
    
    public LogoutConvPacket(String convId){
        if(TextUtils.isEmpty(convId)){
            throw new IllegalArgumentException("conv id can not be null");
        }
        this.convId = convId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onResult(Packet packet) {
        if (packet != null) {
            logResponse(packet);
            // A status of 200, read from getTimeout(), means success; any other value reports
            // false with only the conversation id and no error detail.
            if(200 == packet.getTimeout()){
                notification.onLogoutChatRoomResponse(true,convId);
            }else {
                notification.onLogoutChatRoomResponse(false,convId);
            }
        }
    }

    /**
     * Deliberately silent, so a caller waiting on onLogoutChatRoomResponse hears nothing if no
     * reply ever arrives.
     */
    @Override
    public void onTimeout() {
    }
    
    @Override
    public byte[] getBytes() {
        logPacketSeq();
        
        ChatRoom.LogoutConvRequest request = ChatRoom.LogoutConvRequest.newBuilder().build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28929).setSeq(getPacketSeq()).setData(request.toByteString()).build();
        byte[] data = null;
        // Returns null without an encoded frame when no current URI is set, although the sequence
        // has already been logged.
        if (!TextUtils.isEmpty(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI())) {
            Uri uri = UriBuilder.conversationCrUri(convId);
            Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
            data = MessageUtils.encodeData(body.toByteArray());
        }
        return data;
    }
}
