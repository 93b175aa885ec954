/*
 * Holds sent packets until they are acknowledged, in a Vector kept in insertion order. add stamps
 * the send time and ignores duplicates. The seq methods find a packet by sequence number, and the
 * contains methods match message packets by local message id, ignoring case. Every method but
 * isEmpty is synchronized on the pool.
 */
package com.nd.sdp.im.transportlayer.packetpool;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.im.transportlayer.packet.MessagePacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 等待确认的报文池
 * 
 *
 */
public class AckingPacketPoolImpl implements AckingPacketPool {

	private Vector<BaseSendPacket> packets = new Vector<BaseSendPacket>();

	public AckingPacketPoolImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean isEmpty() {
		return packets.isEmpty();
	}

	@Override
	public synchronized boolean add(BaseSendPacket packet) {
		if(packet == null) {
			return false;
		}
		// The send time is refreshed before the duplicate check, so re-adding a pooled packet
		// updates its send time and still returns true.
		packet.setSendTime(System.currentTimeMillis());
		//同一报文只存一份
		if(packets.contains(packet)) {
			return true;
		}
		TransportLogUtils.UploadLogW("SDPAckingPacketPool", "Add Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
		return packets.add(packet);
		
	}

	@Override
	public synchronized BaseSendPacket removeBySeq(int seq) {
		// Sequence numbers of zero or below are treated as absent and return null without
		// scanning.
		if(seq <= 0 || packets.isEmpty()) {
			return null;
		}
		Iterator<BaseSendPacket> iter = packets.iterator();
		while(iter.hasNext()) {
			BaseSendPacket packet = iter.next();
			if(packet.getPacketSeq() == seq) {
				TransportLogUtils.UploadLogW("SDPAckingPacketPool", "Remove Packet:" + packet.getClass().getSimpleName() + " Seq:" + seq);
				// Only the first packet with this seq is removed and returned; the method exits
				// right away, so the iterator is not advanced again.
				packets.remove(packet);
				return packet;
			}	
		}
		return null;
	}

    @Override
    public synchronized BaseSendPacket getBySeq(int seq) {
        if(seq <= 0 || packets.isEmpty()) {
            return null;
        }
        Iterator<BaseSendPacket> iter = packets.iterator();
        while(iter.hasNext()) {
            BaseSendPacket packet = iter.next();
            if(packet.getPacketSeq() == seq) {
                return packet;
            }
        }
        return null;
    }

	@Override
	public synchronized void clear() {
		packets.clear();
	}

	@Override
	public synchronized List<BaseSendPacket> getAll() {
		// This returns a shallow copy, so later adds or removes on the pool do not change the
		// returned list.
		return (List<BaseSendPacket>) packets.clone();
	}

	@Override
	public synchronized boolean containsMessage(IMessage msg) {
		if (msg == null) {
			return false;
		}
		Iterator<BaseSendPacket> iter = packets.iterator();
		while (iter.hasNext()) {
			BaseSendPacket packet = iter.next();
			if (packet instanceof MessagePacket) {
				MessagePacket msgPacket = (MessagePacket) packet;
				// Non-message packets are skipped, and the local message ids are compared
				// case-insensitively.
				if (msgPacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public synchronized boolean containsLocalMsgId(String localMsgId) {
		// A null or empty id returns false without scanning.
		if (!TextUtils.isEmpty(localMsgId)) {
			Iterator<BaseSendPacket> iter = packets.iterator();
			while (iter.hasNext()) {
				BaseSendPacket packet = iter.next();
				if (packet instanceof MessagePacket) {
					MessagePacket msgPacket = (MessagePacket) packet;
					if (msgPacket.getMessage().getLocalMsgID().equalsIgnoreCase(localMsgId)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
