/*
 * Queues packets waiting to be sent in a Vector kept in push order. push refuses null packets and
 * any packet whose sequence number is already queued. The message lookups and removeMessage match
 * message packets by local message id, ignoring case. getAll returns a copy for iteration, and
 * every method other than isEmpty and the private helper is synchronized on the pool.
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
 * 等待发送的报文池
 * 
 *
 */
public class PendingPacketPoolImpl implements PendingPacketPool {

	private Vector<BaseSendPacket> packets = new Vector<BaseSendPacket>(); 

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
	public synchronized boolean push(BaseSendPacket packet) {
		// Unlike the acking pool, duplicates are found by sequence number rather than by equality,
		// and no send time is stamped; for example, pushing a second packet with seq 7 while one
		// with seq 7 waits returns false.
		if(packet != null && !containsSeq(packet)) {
			TransportLogUtils.UploadLogW("SDPPendingPacketPool", "Push Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq() + " size:" + packets.size());
			return packets.add(packet);
		}
		return false;
	}
	
	/**
	 * Called only from push, which already holds the pool's lock.
	 */
	private boolean containsSeq(BaseSendPacket packet) {
		Iterator<BaseSendPacket> iter = packets.iterator();
		while(iter.hasNext()) {
			BaseSendPacket p = iter.next();
			if(packet.getPacketSeq() == p.getPacketSeq()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public synchronized List<BaseSendPacket> getAll() {
		// A shallow copy, so callers can walk it while other threads push or clear.
		return (List<BaseSendPacket>) packets.clone();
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
		Iterator<BaseSendPacket> iter = packets.iterator();
		while (iter.hasNext()) {
			BaseSendPacket packet = iter.next();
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


    @Override
    public synchronized void removeMessage(IMessage msg) {
        if (msg == null) {
            return;
        }
        Iterator<BaseSendPacket> iter = packets.iterator();
        while (iter.hasNext()) {
            BaseSendPacket packet = iter.next();
            if (packet instanceof MessagePacket) {
                MessagePacket msgPacket = (MessagePacket) packet;
                if (msgPacket.getMessage().getLocalMsgID().equalsIgnoreCase(msg.getLocalMsgID())) {
                    // Removing through the iterator keeps the Vector consistent mid-loop; only the
                    // first match is removed, so later packets with the same local id stay queued.
                    iter.remove();
                    TransportLogUtils.UploadLogW("SDPPendingPacketPool", "remove packet from pending pool: "
                            + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
                    return;
                }
            }
        }
    }
}
