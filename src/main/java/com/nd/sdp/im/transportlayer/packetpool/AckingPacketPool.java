/*
 * Contract for the pool of sent packets awaiting acknowledgment, looked up by packet sequence
 * number or by the local message id of a message packet.
 */
package com.nd.sdp.im.transportlayer.packetpool;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;

import java.util.List;

/**
 * 正在被确认的报文池
 * 
 *
 */
public interface AckingPacketPool {

	boolean isEmpty();

	boolean add(BaseSendPacket packet);
	
	BaseSendPacket removeBySeq(int seq);
	
	BaseSendPacket getBySeq(int seq);

	void clear();
	
	List<BaseSendPacket> getAll();
	
	boolean containsMessage(IMessage msg);

	boolean containsLocalMsgId(String localMsgId);
	
}
