/*
 * Reacts to transport events by moving outgoing packets between three stores shared through
 * TransportComponents. The acking pool holds sent packets that await a response, the pending pool
 * holds packets to send after reconnecting, and the overtime store holds packets that used up
 * their retries. A successful send puts retryable packets into the acking pool and starts the
 * overtime checker. A timeout either resends the packet or, at the retry limit, moves it to the
 * overtime store. Received packets of kind 1 go to a handler looked up by priority, and kind 2
 * responses are matched by sequence number. On connect, cached and pending packets are resent; on
 * disconnect, queued message packets are reported as failed and the stores are emptied.
 */
package com.nd.sdp.im.transportlayer.auth2;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.businessException.TAuthException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgRetryException;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.notifyhandler.NotifyHandler;
import com.nd.sdp.im.transportlayer.packet.AuthPacket;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.im.transportlayer.packet.LogoutPacket;
import com.nd.sdp.im.transportlayer.packet.MessagePacket;
import com.nd.sdp.im.transportlayer.packet.SendMsgPacket;
import com.nd.sdp.im.transportlayer.packetpool.AckingPacketPool;
import com.nd.sdp.im.transportlayer.packetpool.PendingPacketPool;
import com.nd.sdp.im.transportlayer.packetpool.SeqPacketStore;
import com.nd.sdp.im.transportlayer.overtime.PacketOvertimeChecker;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.log.TransportLogUtil;

import java.util.List;
import java.util.Map;

public class PacketTransportObserver implements TransportObserver {
    private AckingPacketPool ackingPool = null;
    private PendingPacketPool pendingPool = null;
    private SeqPacketStore overtimePool = null;
    /**
     * The overtime checker is started after each tracked send, so acking packets are checked for
     * timeouts.
     */
    private PacketOvertimeChecker sender = null;

    public PacketTransportObserver() {
        this.ackingPool = TransportComponents.getInstance().getAckingPool();
        this.pendingPool = TransportComponents.getInstance().getPendingPool();
        this.overtimePool = TransportComponents.getInstance().getOvertimePool();
        this.sender = TransportComponents.getInstance().getSender();
        // All four components come from the TransportComponents singleton, so this observer shares
        // them with the rest of the transport layer; any missing one fails construction
        // immediately.
        if ((this.ackingPool == null) || (this.pendingPool == null) || (this.overtimePool == null) || (this.sender == null)) {
            throw new IllegalArgumentException("Pool or Executor can not be null");
        }
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPacketSendFinish(BaseSendPacket packet) {
        if (packet != null) {
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "onPacketSendFinish:" + packet.getClass().getSimpleName() + "Seq:" + packet.getPacketSeq());
            // During a normal shutdown, or for a logout packet, nothing is tracked and the checker
            // is not started, since no response is waited for.
            if (!(TransportComponents.getInstance().getTransportManager().isNormalShutDown()) && !(packet instanceof LogoutPacket)) {
                // Non-retryable packets are not tracked for an acknowledgement, yet the checker is
                // still started for them.
                if (packet.isRetryable()) {
                    TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "NeedAck Seq:" + packet.getPacketSeq());
                    this.ackingPool.add(packet);
                }
                this.sender.start();
            }
        }
    }

    @SuppressWarnings("JavadocReference")
    @Override
    public void onPacketSendFailed(BaseSendPacket packet) {
        if (packet != null) {
            TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "onPacketSendFailed Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
            // The packet is taken out of the acking pool so it is no longer waited on. Only
            // enabled packets are queued again for the next connect; the others are dropped.
            this.ackingPool.removeBySeq(packet.getPacketSeq());
            if (packet.isEnabled()) {
                this.pendingPool.push(packet);
            }
        }

    }

    @SuppressWarnings("JavadocReference")
    @Override
    public void onPacketSendOverTime(BaseSendPacket packet) {
        // Unlike the other send callbacks, packet is dereferenced at once, so it must be non-null.
        TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "onPacketSendOverTime Packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
        // With getMaxRetryTimes() at 3, a packet whose getRetryTimes() is 3 is given up and moved
        // to the overtime store, while one at 2 is resent.
        if (packet.getRetryTimes() >= packet.getMaxRetryTimes()) {
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Send Packet OverTime Reach MaxRetry:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq() + " Retry:" + packet.getRetryTimes());
            packet.onTimeout();
            this.ackingPool.removeBySeq(packet.getPacketSeq());
            // Keeping the packet in the overtime store lets a late response still reach it through
            // handleServerResponse.
            this.overtimePool.put(packet);
        } else {
            final ConnectionCallback connectionCallback = TransportComponents.getInstance().getTransportManager();
            if (packet instanceof SendMsgPacket) {
                // 回调上层
                IMessage message = ((SendMsgPacket) packet).getMessage();
                // The message is flagged as resent and saved before the upper layer is told about
                // the retry through a TSendMsgRetryException.
                message.setResendAndSave(1);
                TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Resend packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
                TransportLayerFactory.getInstance().getOperateNotification().onException(new TSendMsgRetryException(MessageUtils.toLogString(message)));
            }
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Resend packet:" + packet.getClass().getSimpleName() + " Seq:" + packet.getPacketSeq());
            // The packet is not removed from the acking pool here, so the same entry is watched
            // again after the resend.
            connectionCallback.sendPacket(packet);
        }
    }

    @SuppressWarnings("JavadocReference")
    @Override
    public void onReceivePacket(Packet packet) {
        // Kind 1 is a server-pushed notification and kind 2 a response to one of our requests; any
        // other kind is ignored.
        if (packet.getKind() == 1) {
            dispatchPacket(packet);
        } else if (packet.getKind() == 2) {
            handleServerResponse(packet);
        }
    }

    @Override
    public void onTransportClosed() {
        TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "onTransportClosedUnexpectly");
        // After an unexpected close, packets still awaiting acknowledgement are moved to the
        // pending pool so that onConnected can resend them.
        moveMessagesToPending();
    }

    @SuppressWarnings("JavadocReference")
    private void moveMessagesToPending() {
        if (!this.ackingPool.isEmpty()) {
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "moveOnlyMessagePacketToPendingPool");
            // Enabled packets are copied to the pending pool first and the acking pool is cleared
            // after the loop; disabled packets are simply dropped.
            for (BaseSendPacket packet : this.ackingPool.getAll()) {
                if (packet.isEnabled()) {
                    this.pendingPool.push(packet);
                }
            }
            this.ackingPool.clear();
        }
    }

    @Override
    public void onConnected() {
        restorePackets();
    }

    @Override
    public void onDisconnected() {
        // Unlike onTransportClosed, a disconnect does not keep packets for later: message packets
        // from both pools are reported as failed and then discarded.
        if (!this.ackingPool.isEmpty()) {
            for (BaseSendPacket packet : this.ackingPool.getAll()) {
                notifyMessageSent(packet);
            }
            this.ackingPool.clear();
        }
        if (!this.pendingPool.isEmpty()) {
            for (BaseSendPacket packet : this.pendingPool.getAll()) {
                if (packet != null) {
                    notifyMessageSent(packet);
                }
            }
            this.pendingPool.clear();
        }
        // Clearing the overtime store means a response arriving after a disconnect no longer finds
        // its request.
        this.overtimePool.clear();
    }

    @Override
    public void onAuthFailed() {
        // Only AuthPacket entries are removed; other packets keep waiting for their responses.
        removeAckingBasePackets();
    }

    @Override
    public void onAuthUnresponsive() {
        TransportLayerFactory.getInstance().getOperateNotification().onException(new TAuthException("Auth Packet UnResponse"));
        removeAckingBasePackets();
    }

    @Override
    public void onTransportIdle() {
        // An idle transport is shut down through the transport manager.
        TransportComponents.getInstance().getTransportManager().onShutDown();
    }

    @SuppressWarnings("JavadocReference")
    private void removeAckingBasePackets() {
        if (!this.ackingPool.isEmpty()) {
            for (BaseSendPacket packet : this.ackingPool.getAll()) {
                if (packet instanceof AuthPacket) {
                    this.ackingPool.removeBySeq(packet.getPacketSeq());
                }
            }
        }
    }

    private void restorePackets() {
        // Cached packets are pushed into the pending pool first, so the following resend covers
        // both persisted and in-memory packets in one pass.
        restoreCachedPackets();
        resendReservedPackets();
    }

    @SuppressWarnings("JavadocReference")
    private void restoreCachedPackets() {
        PacketCache packetCache = TransportComponents.getInstance().getPacketCache();
        Map<Integer, BaseSendPacket> packets = packetCache.getPendingPackets();
        // A null or empty cache leaves the pending pool as it is.
        if ((packets == null) || (packets.size() == 0)) {
            return;
        }
        for (Map.Entry<Integer, BaseSendPacket> entry : packets.entrySet()) {
            // Only the map values are queued and the integer keys are ignored;
            // resendReservedPackets later skips any null entries.
            this.pendingPool.push(entry.getValue());
        }
    }

    @SuppressWarnings("JavadocReference")
    private void resendReservedPackets() {
        if (!this.pendingPool.isEmpty()) {
            final ConnectionCallback connectionCallback = TransportComponents.getInstance().getTransportManager();
            List<BaseSendPacket> packets = this.pendingPool.getAll();
            // The pool is cleared before the loop, so any packet pushed back during the sends, for
            // example by onPacketSendFailed, stays queued instead of being wiped.
            this.pendingPool.clear();
            for (BaseSendPacket packet : packets) {
                if (packet == null) {
                    continue;
                }
                TransportLogUtil.logError("Burn", "Packet Type:" + packet.getClass().getCanonicalName() + " Seq:" + packet.getPacketSeq() + " isReserverd:" + packet.isEnabled());
                // Disabled packets are dropped here and are not put back into any pool.
                if (packet.isEnabled()) {
                    if (packet instanceof SendMsgPacket) {
                        final IMessage msg = ((SendMsgPacket) packet).getMessage();
                        msg.setResendAndSave(1);
                    }
                    connectionCallback.sendPacket(packet);
                    TransportLogUtil.logDefaultError("sendPacket, seq:" + packet.getPacketSeq());
                }
            }
        }
    }

    // Reports the message of a message packet as not sent
    private void notifyMessageSent(BaseSendPacket packet) {
        // Only message packets have a message to report, and the cast requires that message to be
        // a BaseSdpMessage.
        if (packet != null && packet instanceof MessagePacket) {
            IMessage msg = ((MessagePacket) packet).getMessage();
            TransportLayerFactory.getInstance().getOperateNotification().onSendFailed((BaseSdpMessage) msg);
        }
    }

    private void dispatchPacket(Packet packet) {
        if (packet != null) {
            // A packet whose priority has no registered handler is dropped without any logging.
            NotifyHandler handler = TransportComponents.getInstance().getHandlers().getHandler(packet.getPriority());
            if (handler != null) {
                handler.handle(packet);
            }
        }
    }

    @SuppressWarnings("JavadocReference")
    private void handleServerResponse(final Packet packet) {
        if (packet != null) {
            // seq of the request packet this response answers
            int seq = packet.getRetryCount();
            TransportLogUtil.logDefaultError("procReceiveServerResponsePacket, getPacketBySeq:" + seq);
            BaseSendPacket origin = this.ackingPool.getBySeq(seq);

            // For example, a response with seq 42 that is missing from the acking pool but present
            // in the overtime store is still delivered; if neither store has it, the response is
            // only logged.
            if (origin == null) {
                TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "Error, Seq:" + seq + " Response Can not found Origin Packet from AckingPool");
                BaseSendPacket overtime = this.overtimePool.getPacket(seq);
                if (overtime != null) {
                    TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "Seq:" + seq + " Response found Origin Packet From OvertimePool");
                    handleOvertimeResponse(packet, overtime);
                }
            } else {
                TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Found, Seq:" + seq + " response Span:" + (System.currentTimeMillis() - origin.getTimestamp()));
                // The result is delivered before the removal, and the removal uses the origin
                // packet's own sequence number.
                origin.onResult(packet);
                this.ackingPool.removeBySeq(origin.getPacketSeq());
            }
        }
    }

    @SuppressWarnings("JavadocReference")
    private void handleOvertimeResponse(final Packet packet, BaseSendPacket originPacket) {
        if ((packet != null) && (originPacket != null)) {
            TransportLogUtil.logWarn("SDPPacketTransportObserver", "procReceiveOverTimeServerResponsePacket seq:" + originPacket.getPacketSeq());
            originPacket.onResult(packet);
            // Removing the packet from the overtime store prevents a duplicate response from being
            // delivered to it a second time.
            this.overtimePool.remove(originPacket);
        }
    }

}
