/*
 * Contract for the pool of packets waiting to be sent, with a duplicate-aware push and with lookup
 * or removal by a message's local id.
 */
package com.nd.sdp.im.transportlayer.packetpool;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;

import java.util.List;

/**
 * 等待发送的报文池
 * 
 *
 */
public interface PendingPacketPool {

		boolean isEmpty();
		
		boolean push(BaseSendPacket packet);
		
		void clear();
		
		List<BaseSendPacket> getAll();

		void removeMessage(IMessage localMsgId);

		boolean containsMessage(IMessage msg);

		boolean containsLocalMsgId(String localMsgId);
		
		
}
