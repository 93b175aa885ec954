/*
 * Logs the client into one chat-room conversation and reports the outcome through
 * notification.onLoginChatRoomResponse. The constructor fixes the conversation id. getBytes wraps
 * an empty LoginConvRequest in a RequestMsg addressed to that conversation's chat-room URI. Later,
 * onResult or onTimeout turns the reply, or its absence, into a success or failure callback that
 * carries the same id.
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
 * 登录聊天室
 */
public class LoginConvPacket extends  BaseSendPacket {
    
    /**
     * Set once by the constructor, which rejects null or empty ids; every callback reports this id
     * back.
     */
    private String convId = "";
    
    public LoginConvPacket(String convId){
        if(TextUtils.isEmpty(convId)){
            throw new IllegalArgumentException("Conversation can not be null");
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
            // The status is read from getTimeout(): 200 means success, and any other value is a
            // failure whose third callback argument is the reply's request id.
            if(200 == packet.getTimeout()){
                notification.onLoginChatRoomResponse(true,convId,null);
            }else {
                notification.onLoginChatRoomResponse(false,convId,packet.getRequestId());
            }
        }
        
    }

    @Override
    public void onTimeout() {
        // A timeout is reported as a failure whose third argument is this fixed error string
        // instead of a request id.
        notification.onLoginChatRoomResponse(false,convId,"IM_CORE/LOGIN_CONV_TIME_OUT");
        
    }

    @Override
    public byte[] getBytes() {

        logPacketSeq();
        
        ChatRoom.LoginConvRequest request = ChatRoom.LoginConvRequest.newBuilder().build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28928).setSeq(getPacketSeq()).setData(request.toByteString()).build();
        byte[] data = null;
        // If there is no current URI, no frame is built and null is returned, but logPacketSeq has
        // already run for this sequence.
        if (!TextUtils.isEmpty(TransportLayerFactory.getInstance().getTransportManager().getCurrentURI())) {
            
            Uri uri = UriBuilder.conversationCrUri(convId);
            Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
            data = MessageUtils.encodeData(body.toByteArray());
        }
        return data;
    }

}
