/*
 * Asks the server for the highest read message id in a conversation. getBytes targets the dispatch
 * URI of the message's conversation with an empty request. onResult handles only 200 replies,
 * decodes the id and passes it on with the conversation id taken from the reply URI. A timeout, a
 * non-200 reply or a parse failure produces no notification.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 查询会话的最大已读消息ID
 * 
 */
public class MaxReadConvMsgIdPacket extends MessagePacket {

    public MaxReadConvMsgIdPacket(IMessage message) {
        super(message, Priority.MIDDLE, 60, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getBytes() {
        String convId = message.getConversationId();
        // Returns null before logPacketSeq, so a packet with no conversation id logs no sequence.
        if (TextUtils.isEmpty(convId)) {
            return null;
        }
        logPacketSeq();
        Uri uri = UriBuilder.conversationDispUri(convId);
        Dispatch.GetMaxReadConvMsgIDRequest request = Dispatch.GetMaxReadConvMsgIDRequest.newBuilder().build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28722).setSeq(getPacketSeq()).setData(request.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
        byte[] data = MessageUtils.encodeData(body.toByteArray());
        return data;
    }

    @Override
    public void onResult(Packet packet) {
        if (packet != null) {
        	 // 请求成功才处理 否则不响应
            if (packet.getTimeout() != 200){
          	  return;
            }
            logResponse(packet);
            try {
                // The conversation id comes from the reply's URI, not from the original message;
                // if it is empty, no callback is sent.
                String convId = MessageUtils.getConversationId(packet.getUri());
                if (!TextUtils.isEmpty(convId)) {
                    Dispatch.GetMaxReadConvMsgIDResponse response = Dispatch.GetMaxReadConvMsgIDResponse.parseFrom(packet.getPayload());
                    long maxReadConvMsgId = response.getConvMsgId();
                    notification.onMaxReadConvMsgIdResponse(convId, maxReadConvMsgId);
                }
            } catch (InvalidProtocolBufferException e) {
                // A malformed payload is only printed; the caller gets no callback.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeout() {
    }
}
