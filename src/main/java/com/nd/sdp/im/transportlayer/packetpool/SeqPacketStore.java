/*
 * Contract for storing sent packets keyed by their sequence number.
 */
package com.nd.sdp.im.transportlayer.packetpool;

import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;

/**
 * 包存储管理（进行序号出现处理）
 * 
 *
 */
public interface SeqPacketStore {
	
	boolean put(BaseSendPacket packet);
	
	BaseSendPacket getPacket(int seqNo);
	
	boolean remove(BaseSendPacket packet);
	
	void clear();

}
