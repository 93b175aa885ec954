/*
 * Tracks when data was last received and last sent, and on each periodic checkIdle call compares
 * those times with thresholds from the session config to decide whether to notify the observer or
 * send a heartbeat. The mode from config.getSecurityMode() picks the timestamp that counts: Recv
 * compares the receive time with the heartbeat interval, Send compares the send time with the
 * heartbeat timeout, and Both needs both directions idle. Packets the session accepts are recorded
 * in a pending list. On write idleness the head of that list is consumed once it is ready, and a
 * new heartbeat is offered through the session only when the list is empty.
 */
package com.nd.sdp.session.heartbeat;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.state.HeartbeatMode;
import com.nd.sdp.transport.log.TransportLogUtil;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.packet.PacketResult;
import com.nd.sdp.transport.session.OutputQueue;
import com.nd.sdp.transport.session.Session;
import com.nd.sdp.transport.session.SessionConfig;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatManager implements HeartbeatHandler {

    private Session session;
    private HeartbeatObserver observer;
    private SessionConfig config;
    /**
     * Wall-clock millis of the last received data, read by isReadIdle and getIdleTime.
     */
    private long lastRecvTime;
    /**
     * Wall-clock millis of the last counted send; only updateSendTime moves it, called from
     * onSessionReset and handleWriteIdle.
     */
    private long lastSendTime;
    /**
     * Packets accepted by the session, oldest first; handleWriteIdle only inspects index 0.
     */
    private List<OutgoingPacket> pendingPackets;
    private OutputQueue sessionCallback;

    public HeartbeatManager(Session session, HeartbeatObserver observer, OutputQueue sessionReset) {
        this.session = null;
        this.observer = null;
        this.config = null;
        this.lastRecvTime = System.currentTimeMillis();
        this.lastSendTime = System.currentTimeMillis();
        this.pendingPackets = new ArrayList<>();
        this.sessionCallback = null;

        // A null session or observer is rejected, but a null third argument is accepted.
        if (session == null || observer == null) {
            throw new IllegalArgumentException("Wrong Argument, Session:" + session + ", HeartbeatObserver:" + observer);
        }
        // Both timestamps get one shared instant, so read and write idle periods are both measured
        // from construction.
        lastSendTime = lastRecvTime = System.currentTimeMillis();
        this.session = session;
        // The config is captured once here, and all later mode and threshold lookups go through
        // this reference.
        this.config = session.getConfig();
        this.observer = observer;
        this.sessionCallback = sessionReset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Forwards the response to the observer first, then refreshes the receive time so the next
     * read-idle check restarts from now.
     */
    @Override
    public void onHeartbeatResponse(PacketResult packet) {
        observer.onHeartbeatRequest(packet);
        updateRecvTime();
    }

    /**
     * Notifies the observer, counts a send and drops every pending packet, so the next write-idle
     * check with an empty list offers a new heartbeat.
     */
    @Override
    public synchronized void onSessionReset(Object packet) {
        observer.onWriteIdle();
        updateSendTime();
        pendingPackets.clear();
    }

    /*
     * Checks the streams for idleness according to the heartbeat mode.
     */
    @Override
    public void checkIdle() {
        // Mode None skips all checks; startIo also never schedules the task in that mode.
        if (config.getSecurityMode() == HeartbeatMode.None) {
            return;
        }
        if (config.getSecurityMode() == HeartbeatMode.Recv) {
            if (isReadIdle()) {
                TransportLogUtil.logDefaultError("in stream both idled:" + getIdleTime());
                handleReadIdle();
                // Refreshing after the callback limits it to once per interval: with a 30000 ms
                // interval and a silent peer it fires near 31 s, then again near 61 s, instead of
                // on every one-second tick.
                updateRecvTime();
            }
        } else if (config.getSecurityMode() == HeartbeatMode.Send) {
            // The send time is not reset here; handleWriteIdle either consumes a ready pending
            // packet or offers a heartbeat, which an accepted offer adds back as pending for a
            // later tick.
            if (isWriteIdle()) {
                TransportLogUtil.logDefaultError("out stream both idled:" + getIdleTime());
                handleWriteIdle();
            }
        } else if (config.getSecurityMode() == HeartbeatMode.Both && isWriteIdle() && isReadIdle()) {
            TransportLogUtil.logDefaultError("in and out stream both idled:" + getIdleTime());
            handleWriteIdle();
        }
    }

    /*
     * Handle the read timeout
    */
    private void handleReadIdle() {
        observer.onReadIdle();
    }

    /*
     * First check the pending send packet, otherwise send a heartbeat packet.
     */
    private synchronized void handleWriteIdle() {
        // Only the oldest pending packet is examined per call; if it is not ready, nothing changes
        // and the check repeats on the next tick with lastSendTime untouched.
        if (pendingPackets.size() > 0) {
            OutgoingPacket packet = pendingPackets.get(0);
            // A ready head packet counts as a completed send: the observer's onReadIdle runs, the
            // send time is refreshed and the packet leaves the list.
            if (packet.isReady()) {
                observer.onReadIdle();
                updateSendTime();
                pendingPackets.remove(packet);
            }
        } else {
            // With nothing pending, the processor's heartbeat is offered; on success the session
            // hands it back through addPendingPacket, so it becomes the head checked on later
            // ticks.
            OutgoingPacket gramDatagram = session.getProtocolProcessor().createHeartbeat();
            session.offerPacket(gramDatagram);
        }

    }

    /**
     * Strictly greater than the interval: with a 30000 ms interval and the last receive at t=0, a
     * check at t=30000 is not idle, but one at t=30001 is.
     */
    private boolean isReadIdle() {
        return (System.currentTimeMillis() - lastRecvTime) > config.getHeartbeatInterval();
    }

    /**
     * Write idleness uses the heartbeat timeout setting, not the interval used for reads.
     */
    private boolean isWriteIdle() {
        return System.currentTimeMillis() - lastSendTime > config.getHeartbeatTimeout();
    }

    @Override
    public void updateRecvTime() {
        lastRecvTime = System.currentTimeMillis();
    }

    public void updateSendTime() {
        lastSendTime = System.currentTimeMillis();
    }

    /**
     * Returns elapsed millis for the mode's direction; in Both mode it returns the smaller value,
     * so 40000 since send and 35000 since receive give 35000, and None returns 0.
     */
    public long getIdleTime() {
        long result = 0;
        if (config.getSecurityMode() == HeartbeatMode.Recv) {
            result = System.currentTimeMillis() - lastRecvTime;
        } else if (config.getSecurityMode() == HeartbeatMode.Send) {
            result = System.currentTimeMillis() - lastSendTime;
        } else if (config.getSecurityMode() == HeartbeatMode.Both) {
            long write = System.currentTimeMillis() - lastSendTime;
            long read = System.currentTimeMillis() - lastRecvTime;
            if (write >= read) {
                result = read;
            } else {
                result = write;
            }
        }
        return result;
    }

    /**
     * Called by the session after each accepted enqueue; shares this object's lock with
     * handleWriteIdle and onSessionReset.
     */
    @Override
    public synchronized void addPendingPacket(OutgoingPacket packet) {
        // An ArrayList guarded by this manager's lock, also used by the heartbeat thread.
        pendingPackets.add(packet);
    }
}
