/*
 * Maps packet sequence numbers to sent packets in a ConcurrentHashMap. put rejects null packets
 * and sequence numbers already present, and it stamps the send time only on success. remove
 * deletes by the packet's sequence number, so any packet with the same seq removes the stored one.
 */
package com.nd.sdp.im.transportlayer.packetpool;

import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 序号与包之间映射关系表
 * 
 *
 */
public class SeqPacketMap implements SeqPacketStore {

	private Map<Integer, BaseSendPacket> packetMap = new ConcurrentHashMap<Integer, BaseSendPacket>();

	public SeqPacketMap() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public synchronized boolean put(BaseSendPacket packet) {
		// The check and the insert run under the same lock, so two concurrent puts cannot both
		// store the same seq.
		if (packet == null || packetMap.containsKey(packet.getPacketSeq())) {
			return false;
		}
		packet.setSendTime(System.currentTimeMillis());
		packetMap.put(packet.getPacketSeq(), packet);
		return true;
	}

	@Override
	public BaseSendPacket getPacket(int seqNo) {
		return packetMap.get(seqNo);
	}

	@Override
	public synchronized boolean remove(BaseSendPacket packet) {
		if(packet == null || !packetMap.containsKey(packet.getPacketSeq())) {
			return false;
		}
		packetMap.remove(packet.getPacketSeq());
		return true;
	}

	@Override
	public void clear() {
		packetMap.clear();
	}

}
