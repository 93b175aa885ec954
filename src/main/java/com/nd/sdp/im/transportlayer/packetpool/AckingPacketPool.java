package com.nd.sdp.im.transportlayer.packetpool;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.packet.BasePacket2;

import java.util.List;

/**
 * 正在被确认的报文池
 * 
 *
 */
public interface AckingPacketPool {

	boolean isEmpty();

	/**
	 * Accepts a packet for acknowledgement tracking; a packet already held is not stored a second
	 * time.
	 */
	boolean add(BasePacket2 packet);
	
	/**
	 * Returns null when no held packet has this sequence number.
	 */
	BasePacket2 removeBySeq(int seq);
	
	BasePacket2 getBySeq(int seq);

	void clear();
	
	List<BasePacket2> getAll();
	
	/**
	 * Matches by local message id, not by packet identity.
	 */
	boolean containsMessage(IMessage msg);

	boolean containsLocalMsgId(String localMsgId);
	
}
