package com.nd.sdp.im.transportlayer.packetpool;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.packet.BasePacket2;
import com.nd.sdp.im.transportlayer.packet.MessagePacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 等待发送的报文池
 * 
 *
 */
public class PendingPacketPoolImpl implements PendingPacketPool {

	/**
	 * Keeps insertion order, so getAll returns packets in the order they were pushed.
	 */
	private Vector<BasePacket2> packets = new Vector<BasePacket2>(); 

	public PendingPacketPoolImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isEmpty() {
		return packets.isEmpty();
	}

	@Override
	public synchronized boolean push(BasePacket2 packet) {
		// Duplicates are detected by sequence number, not by equals, unlike the acking pool.
		if(packet != null && !containsSeq(packet)) {
			TransportLogUtils.UploadLogW("SDPPendingPacketPool", "Push Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq() + " size:" + packets.size());
			return packets.add(packet);
		}
		return false;
	}
	
	/**
	 * Linear scan. The caller must hold the pool lock.
	 */
	private boolean containsSeq(BasePacket2 packet) {
		Iterator<BasePacket2> iter = packets.iterator();
		while(iter.hasNext()) {
			BasePacket2 p = iter.next();
			if(packet.getPacketSeq() == p.getPacketSeq()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public synchronized List<BasePacket2> getAll() {
		// Snapshot copy under the lock, safe to iterate outside it.
		return (List<BasePacket2>) packets.clone();
	}

	@Override
	public synchronized void clear() {
		packets.clear();
	}

	@Override
	public synchronized boolean containsMessage(IMessage msg) {
		if (msg == null) {
			return false;
		}
		Iterator<BasePacket2> iter = packets.iterator();
		while (iter.hasNext()) {
			BasePacket2 packet = iter.next();
			if (packet instanceof MessagePacket) {
				MessagePacket msgPacket = (MessagePacket) packet;
				if (msgPacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public synchronized boolean containsLocalMsgId(String localMsgId) {
		if (!TextUtils.isEmpty(localMsgId)) {
			Iterator<BasePacket2> iter = packets.iterator();
			while (iter.hasNext()) {
				BasePacket2 packet = iter.next();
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


    @Override
    public synchronized void removeMessage(IMessage msg) {
        if (msg == null) {
            return;
        }
        Iterator<BasePacket2> iter = packets.iterator();
        while (iter.hasNext()) {
            BasePacket2 packet = iter.next();
            if (packet instanceof MessagePacket) {
                MessagePacket msgPacket = (MessagePacket) packet;
                // Removes only the first matching packet, through the iterator so the walk stays
                // valid.
                if (msgPacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
                    iter.remove();
                    TransportLogUtils.UploadLogW("SDPPendingPacketPool", "remove packet from pending pool: "
                            + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
                    return;
                }
            }
        }
    }
}
