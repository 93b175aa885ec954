/*
 * Owns one TCP socket session. connect opens the socket, then startIo starts a read task, a write
 * task and, unless heartbeats are off, a one-second heartbeat check. Outgoing packets enter
 * through offerPacket, which queues them only while Connected and registers them with the
 * heartbeat manager. takePacket hands out queued packets, and markSent and markFailed receive the
 * outcomes. Incoming bytes refresh the receive time through onData, and whole packets reach the
 * dispatcher through onPacket. isConnected is the teardown path: stream close, write failure and
 * rejected offers all call it to fail queued packets, release resources and notify the listener.
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.businessException.TCodecException;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.auth2.NotificationSink;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.heartbeat.HeartbeatHandler;
import com.nd.sdp.session.heartbeat.HeartbeatManager;
import com.nd.sdp.session.heartbeat.HeartbeatObserver;
import com.nd.sdp.session.heartbeat.HeartbeatTask;
import com.nd.sdp.session.state.ConnectionState;
import com.nd.sdp.session.state.HeartbeatMode;
import com.nd.sdp.transport.log.IdGenerator;
import com.nd.sdp.transport.log.TransportLogUtil;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.packet.PacketDispatcher;
import com.nd.sdp.transport.packet.PacketHandler;
import com.nd.sdp.transport.packet.PacketHeader;
import com.nd.sdp.transport.packet.PacketProcessor;
import com.nd.sdp.transport.session.InputCallback;
import com.nd.sdp.transport.session.OutputQueue;
import com.nd.sdp.transport.session.Session;
import com.nd.sdp.transport.session.SessionConfig;
import com.nd.sdp.transport.session.SessionListener;
import com.nd.sdp.transport.session.SocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Connection implements InputCallback, OutputQueue, Session {

    private static final String TAG = Connection.class.getSimpleName();

    private Socket socket;

    private BufferedInputStream inputStream;
    private BufferedOutputStream outputStream;

    private ReadTask reader;
    private WriteTask writer;
    private HeartbeatTask heartbeatTask;

    /**
     * Kept so teardown can cancel the read task with interruption.
     */
    private Future readFuture;

    /**
     *  Session id.
     */
    private long sessionId = 0;

    private InetSocketAddress remoteAddress;

    private SessionConfig config = new DefaultSessionConfig();

    /**
     * Package-visible so SessionHeartbeatObserver can read it; written under this object's lock in
     * connect and isConnected.
     */
    ConnectionState state = ConnectionState.Disconnected;

    /**
     * These executors are created once per instance and shut down in closeComponents, and nothing
     * here recreates them.
     */
    private ExecutorService readExecutor = FutureThreadPool.create();
    private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService heartbeatScheduler = Executors.newSingleThreadScheduledExecutor();

    //Save sending packets, will check when session reset.
    private BlockingQueue<OutgoingPacket> sendQueue = new LinkedBlockingQueue<>();

    /**
     * Package-visible so SessionHeartbeatObserver can build acknowledgement packets from it.
     */
    PacketProcessor packetProcessor;

    private PacketHandler packetCodec;
    private HeartbeatHandler heartbeatHandler;

    /**
     * Field initialisers run before the constructor body, so this observer already exists when
     * initComponents hands it to HeartbeatManager.
     */
    private HeartbeatObserver heartbeatObserver = new SessionHeartbeatObserver(this);

    //Observer notified of session events.
    SessionListener observer;

    public Connection(SessionListener observer, PacketProcessor packetProcessor) {
        if (observer == null || packetProcessor == null) {
            throw new IllegalArgumentException("Params observer or packetProcessor can not be null.");
        }
        this.packetProcessor = packetProcessor;
        this.observer = observer;
        // initComponents passes packetProcessor to the dispatcher, so the assignments must come
        // first.
        initComponents();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the heartbeat manager, the session id and the packet dispatcher.
     */
    private void initComponents() {
        // This connection is passed as both the Session and the OutputQueue argument.
        heartbeatHandler = new HeartbeatManager(this, heartbeatObserver, this);
        sessionId = IdGenerator.nextId();
        packetCodec = new PacketDispatcher(this, packetProcessor, heartbeatHandler);
    }

    @Override
    public synchronized boolean connect(InetSocketAddress remoteAddress) throws TConnException, IOException {
        if (state != ConnectionState.Connected) {
            socket = SocketFactory.getInstance().createSocket(config);
            state = ConnectionState.Connecting;

            try {
                // On a connect failure the socket is closed and nulled and the state goes back to
                // Disconnected before the error is rethrown as TConnException.
                socket.connect(remoteAddress, config.getConnectTimeout());
            } catch (IOException socketEx) {
                TransportLogUtil.logError(TAG, "Connect to Server Exception:" + socketEx.getMessage());
                closeSocketQuietly();
                state = ConnectionState.Disconnected;
                throw new TConnException("Connect to Server Exception:" + socketEx.getMessage());
            }

            // If connect returns without a connected socket, the same cleanup runs but the caller
            // gets false instead of an exception.
            if (!socket.isConnected()) {
                closeSocketQuietly();
                state = ConnectionState.Disconnected;
                return false;
            }

            this.remoteAddress = remoteAddress;

            // IO starts before the state becomes Connected; because connect holds this object's
            // lock, enqueuePacket and isConnected wait until it returns.
            startIo();
            state = ConnectionState.Connected;
            TransportLogUtils.UploadLogE(TAG, getHost());
        }
        return true;
    }

    /**
     * Close errors are ignored, and the field is nulled so isConnected later finds no socket.
     */
    private void closeSocketQuietly() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    /**
     * Start writing & reading threads and monitor.
     *
     * @throws IOException
     */
    private void startIo() throws IOException {
        inputStream = new BufferedInputStream(socket.getInputStream());
        outputStream = new BufferedOutputStream(socket.getOutputStream());
        // Both tasks receive this connection as their callback target, and the reader's Future is
        // kept for cancellation.
        reader = new ReadTask<>(inputStream, this, 8, packetProcessor);
        readFuture = readExecutor.submit(reader);
        writer = new WriteTask(outputStream, this);
        writeExecutor.execute(writer);

        // Checks start at once and repeat every 1000 ms, so an idle threshold is noticed up to
        // about one tick after it passes.
        if (config.getSecurityMode() != HeartbeatMode.None) {
            heartbeatTask = new HeartbeatTask(heartbeatHandler);
            heartbeatScheduler.scheduleAtFixedRate(heartbeatTask, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public ConnectionState getState() {
        return state;
    }

    /**
     * Closes the session: fails the queued packets, releases the socket,
     * streams and threads and notifies the observer. Always returns true.
     */
    @Override
    public synchronized boolean isConnected() {
        // Three cases: with no socket, only the state is set; a closed socket is dropped;
        // otherwise, unless already Disconnected, the full teardown and listener notification run.
        // Since the state is Disconnected afterwards, later calls never repeat the teardown.
        if (null == socket) {
            state = ConnectionState.Disconnected;
        } else if (socket.isClosed()) {
            socket = null;
            state = ConnectionState.Disconnected;
        } else if (state != ConnectionState.Disconnected) {
            failPendingPackets();
            closeComponents();
            state = ConnectionState.Disconnected;
            // The listener receives getLastActiveTime(), which returns sessionId.
            observer.onHeartbeat(getLastActiveTime());
        }
        return true;
    }

    /**
     * Reports every packet still queued as failed.
     */
    private void failPendingPackets() {
        if (!sendQueue.isEmpty()) {
            OutgoingPacket pendingPacket;
            while (!sendQueue.isEmpty()) {
                // Packets are reported in queue order, oldest first, and each leaves the queue as
                // it is reported.
                pendingPacket = sendQueue.poll();// pull from head and remove;
                observer.onPacketFailed(this, pendingPacket);
            }
        }
    }

    private void closeComponents() {
        TransportLogUtils.UploadLogE(TAG, "Session " + this + " closeRelateComponent.");

        // All stream and socket closes share one try, so an IOException skips the remaining closes
        // in it, but the executors below are still shut down.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (outputStream != null) {
                // Flushing before close pushes any buffered bytes to the socket.
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }

            if (socket != null) {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (reader != null) {
            // cancel(true) interrupts the read thread, and shutdownNow also interrupts anything
            // still running in that executor.
            readFuture.cancel(true);
            readExecutor.shutdownNow();
            reader = null;
        }

        if (writer != null) {
            writeExecutor.shutdownNow();
            writer = null;
        }

        if (heartbeatTask != null) {
            // Shutting the scheduler down also stops the fixed-rate heartbeat task.
            heartbeatScheduler.shutdownNow();
            heartbeatTask = null;
        }
    }

    /**
     * Put packet into queue.
     *
     * @param packet
     */
    @Override
    public synchronized boolean enqueuePacket(OutgoingPacket packet) {
        // A packet is queued only while Connected; otherwise false is returned and the queue is
        // untouched. The queue has no capacity limit, so add succeeds whenever it is reached.
        return state == ConnectionState.Connected && sendQueue.add(packet);
    }

    @Override
    public boolean offerPacket(OutgoingPacket packet) {
        if (packet == null) {
            return false;
        }

        // A rejected enqueue sends the connection into isConnected's teardown; only accepted
        // packets are registered with the heartbeat manager.
        boolean ret = enqueuePacket(packet);
        if (!ret) {
            isConnected();
            return false;
        }

        heartbeatHandler.addPendingPacket(packet);
        return true;
    }

    @Override
    public PacketProcessor getProtocolProcessor() {
        return packetProcessor;
    }
    /**
     * Get packet from queue;
     *
     * @return
     * @throws InterruptedException
     */
    @Override
    public OutgoingPacket takePacket() throws InterruptedException {
        // Blocks until a packet is available and removes it from the queue, so failPendingPackets
        // never reports a packet already taken.
        return sendQueue.take(); // remove and return head.
    }

    @Override
    public void onStreamClosed() {
        // Any stream close leads into the teardown path in isConnected.
        TransportLogUtil.logDefaultError("onRecvException");
        isConnected();
    }

    @Override
    public void onPacket(PacketHeader header, byte[] body) {
        // Packets that arrive when not Connected are dropped. A dispatch error is reported as a
        // TCodecException carrying the body length, and the connection stays open.
        if (getState() == ConnectionState.Connected) {
            try {
                packetCodec.handle(header, body);
            } catch (Exception ex) {
                NotificationSink operateNotification = TransportLayerFactory.getInstance().getOperateNotification();
                operateNotification.onException(new TCodecException("Content Length:" + header.getBodyLength()));
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onData(byte[] data, int length) {
        // Any received bytes count as read activity, whatever their content or length.
        heartbeatHandler.updateRecvTime();
    }

    @Override
    public void markSent(OutgoingPacket packet) {
        // Removes the packet if it is still queued, then reports success to the listener.
        sendQueue.remove(packet);
        observer.onPacketSent(this, packet);

    }

    @Override
    public void markFailed(OutgoingPacket packet) {
        TransportLogUtil.logDefaultError("onWriteException");
        // The failed packet is reported before teardown, so failPendingPackets then reports only
        // the packets still queued.
        observer.onPacketFailed(this, packet);
        isConnected();
    }

    @Override
    public SessionConfig getConfig() {
        return config;
    }

    @Override
    public long getLastActiveTime() {
        // Returns sessionId as assigned in initComponents.
        return sessionId;
    }

    @Override
    public String getHost() {
        String str;
        try {
            // If socket is null, the exception from toString is caught and its message becomes the
            // result.
            str = new StringBuilder().append("SessionID:").append(sessionId).append(", mSocket info: ").append(socket.toString()).toString();
        } catch (Exception ex) {
            str = ex.getMessage();
        }
        return str;
    }

}
