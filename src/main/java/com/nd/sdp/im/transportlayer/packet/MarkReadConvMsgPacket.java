/*
 * Marks one conversation message as read, as a persisted message packet that stays in the cache
 * until a 200 status comes back. A new packet is built from an IMessage, checked, and then written
 * to the entity via refreshEntity. A packet rebuilt from a CachedPacket skips the checks. getBytes
 * sends the message id to the dispatch URI of the message's conversation.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 设置已读
 * 
 */
public class MarkReadConvMsgPacket extends PersistentMessagePacket {
 
	public MarkReadConvMsgPacket(IMessage message) {
		super(message);
		// These checks run after super(message). A null message throws NullPointerException here,
		// and an empty conversation id or a msgId of 0 or less (for example 0) is rejected.
		if (TextUtils.isEmpty(message.getConversationId()) || (message.getMsgId() <= 0)) {
			throw new IllegalArgumentException("Message convId or msgId illegal.");
		}
		// The entity is refreshed only once the message has passed the checks.
		refreshEntity();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MarkReadConvMsgPacket(CachedPacket packet) {
		super(packet);
	}
	
	@Override
	public byte[] getBytes() {
		logPacketSeq();
		
		String convId = message.getConversationId();
		long msgId = message.getMsgId();
		
        
		Uri uri = UriBuilder.conversationDispUri(convId);
        // Only the message id goes in the request; the conversation is identified by the target
        // URI.
        Dispatch.MarkreadConvMsgRequest req = Dispatch.MarkreadConvMsgRequest.newBuilder().setConvMsgId(msgId).build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28721).setSeq(getPacketSeq()).setData(req.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
        return MessageUtils.encodeData(body.toByteArray());
	}
    
    @Override
    public void onResult(Packet packet) {
        if (packet != null) {
            int statusCode = packet.getTimeout();
            handleStatus(statusCode);
            logResponse(packet);
        	TransportLogUtils.I("MarkReadConvMsgPacket response.");
        }
    }
    
    /**
     * 处理消息状态
     * @param statusCode
     */
    private void handleStatus(int statusCode) {
        // Any other status leaves the entity cached.
        if (statusCode == 200) {
            cache.deletePacket(entity);
        }
    }
    
    @Override
    public void onTimeout() {
    }
    
	@Override
	public int count() {
		return 1;
	}

}
