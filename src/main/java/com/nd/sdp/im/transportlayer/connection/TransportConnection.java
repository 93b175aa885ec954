/*
 * Drives one IM connection for a user id: startIM and stopIM queue connect and disconnect work on
 * a single-thread executor, and connect opens a session through RollRetryConnector, sends the
 * cached AuthPacket and waits on the inherited lock for a login callback or the timeout. Login and
 * session-loss callbacks arrive on other threads, change the inherited status under the same lock
 * and notify the waiting connect. The inherited started flag marks a deliberate stop and halts
 * retry loops. reconnectCount counts onConnected events for the current session, whose id is its
 * getLastActiveTime value, and forces a reconnect at two.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.core.ServiceStateUtils;
import com.nd.sdp.im.transportlayer.BaseTransportLayerManager;
import com.nd.sdp.im.transportlayer.MessageTransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.packet.AuthPacket;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.log.TransportLogUtil;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.session.Connector;
import com.nd.sdp.transport.session.Session;
import com.nd.sdp.transport.session.SessionListener;
import com.nd.sdp.session.impl.RollRetryConnector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransportConnection extends BaseTransportLayerManager implements SessionListener, ConnectionCallback {

    static final String TAG = TransportConnection.class.getSimpleName();


    /**
     * Set by connect before the server is contacted and set to null by disconnect.
     */
    private Session session;

    /**
     * Attempt index written by ConnectRetryTask; connectToServer compares it with the configured
     * retry count.
     */
    int retryCount = 0;

    /**
     * Passes this as the manager whose connected state decides between inline and pooled packet
     * delivery.
     */
    private SdpPacketProcessor processor = new SdpPacketProcessor(this);
    private Connector codec = new RollRetryConnector();
    /**
     * A single thread, so connect retries, disconnects and session-closed checks run one at a time
     * in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public TransportConnection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rejects ids of zero or below. For the current id it connects only when neither connected nor
     * connecting, and for a new id it first drops any live connection. Clearing started lets the
     * queued retry loop run.
     */
    @Override
    public boolean startIM(long uri) {
        if (uri <= 0) {
            throw new IllegalArgumentException("Can not startIM for inValid userID:" + uri);
        }

        TransportLogUtil.logDefaultError("startIM From Up layer, userid:" + uri);
        started = false;
        if (uri == currentUri) {
            if (!isConnected() && getConnectionStatus() != IMConnectionLayerStatus.Connecting) {
                connectAsync();
            }
        } else {
            currentUri = uri;
            if (isConnected()) {
                disconnect();
            }
            connectAsync();
        }
        return true;
    }

    /**
     * Returns true in every branch. While connecting it tears down at once on the caller's thread
     * and keeps currentUri; otherwise it clears cached messages, stops the sender, forgets the
     * user id and queues the teardown.
     */
    @Override
    public boolean stopIM() {
        if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
            TransportLogUtils.UploadLogE(TAG, "stopIM returns because connecting");
            started = true;
            disconnect();
            return true;
        }
        if (getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
            TransportLogUtils.UploadLogE(TAG, "stopIM returns because Disconnected");
            return true;
        }

        MessageTransportOperator messageTransportOperator = TransportLayerFactory.getInstance()
                .getMessageTransportOperator();
        if (messageTransportOperator != null) {
            // 清除消息分发器缓存的消息
            messageTransportOperator.clearAllMessages();
        }

        TransportComponents.getInstance().getSender().stop();

        currentUri = 0;

        shutdownAsync();

        return true;
    }

    public void shutdownAsync() {
        executor.execute(new DisconnectTask(this));
    }

    final void connectAsync() {
        executor.execute(new ConnectRetryTask(this));
    }


    /**
     * Called by ConnectRetryTask on the executor thread. True comes only from the
     * already-connected branch or from an exception around the login wait; every other path
     * returns false, including a wait that a login callback ends.
     */
    final boolean connect() {

        // 已经在连接,不再发起连接请求
        if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
            return false;
        // 已经连接成功
        } else if (isConnected()) {
            return true;
        } else {

            //判断网络是否开启
            IMNetwokType currentNetworkType = TransportNetWorkUtils.getCurrentNetworkType(TransportLayerFactory
                    .getInstance().getAppContext());
            // A null network type fails the attempt before any session is created.
            if (currentNetworkType == null) {
                TransportLogUtils.UploadLogW(TAG, "Network not Open");
                // 网络未开启时，断开连接
                if (getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
                    disconnect();
                }
                return false;
            }


            try {
                // The new session replaces the old reference; if creation throws, the status is
                // left unchanged.
                session = SessionFactory.getInstance().createSession(this, processor);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // 调整状态到正在建立连接
            updateConnectionStatus(IMConnectionLayerStatus.Connecting);
            // 连接sdp服务器
            boolean connToServerResult = connectToServer();
            // disconnect nulls the new session and marks the status Disconnected before the next
            // retry.
            if (!connToServerResult) {
                disconnect();
                return false;
            } else {
                TransportLogUtils.UploadLogW(TAG, "ConnectToServer Success");
            }
            // 发起登录验证
            boolean vlRet = false;
            try {
                // Sending the AuthPacket can throw; the connection is then torn down just as for a
                // refused send.
                vlRet = verifyLogin();
            } catch (Exception e) {
                e.printStackTrace();
                disconnect();
                return false;
            }

            if (!vlRet) {
                TransportLogUtils.UploadLogW(TAG, "VerifyLoginReq Failed");
                disconnect();
                return false;
            }

            try {
                // Blocks for up to the connect timeout until onLoginSuccess, onLoginFailed or
                // onSessionLost calls notify; a timeout of 0 waits without limit, as Object.wait
                // does.
                synchronized (lock) {
                    // 等待
                    lock.wait(transportConfig.getConnectTimeout());
                }
                // The status, not the wake-up, decides: if no callback moved it off Connecting,
                // the login counts as timed out, while a notify sent before the wait began lets
                // the full timeout run but leaves the status already changed.
                if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
                    handleLoginTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }
    }

    /**
     * Sends through writePacket, which skips sendPacket's isConnected check; returns false when
     * there is no cached AuthPacket or no session.
     */
    private boolean verifyLogin() {
        AuthPacket packet = getCacheEntry();
        if (packet != null && session != null) {
            // 发起登录验证
            return writePacket(packet);
        }
        return false;
    }

    /**
     * The timeout is narrowed to int for the connector. A refused connection raises TConnException
     * through the notification layer only on the last attempt: with a retry count of 3, attempts 0
     * to 2 fail quietly and attempt 3 reports it.
     */
    private boolean connectToServer() {

            // 获取参数
        String ipStr = transportConfig.getHost();

        int port = transportConfig.getPort();
        long connTimeOut = transportConfig.getConnectTimeout();
        TransportLogUtils.UploadLogW(TAG, "connectToServer Addr:" + ipStr + " Port:" + port + " TimeOut:" + connTimeOut);
        boolean connectRet = codec.connect(session, ipStr, port, (int) connTimeOut);

        if (!connectRet) {
            if (retryCount >= transportConfig.getRetryCount()) {
                // 连接服务器失败异常
                TransportLayerFactory.getInstance().getOperateNotification()
                        .onException(new TConnException("Connect to Server Exception"));

            }
        }
        return connectRet;
    }

    /**
     * The session's getLastActiveTime value serves as the session id; with no session the call
     * throws and 0 is returned, which callers read as no session.
     */
    @Override
    public long getSessionId() {
        try {
            return session.getLastActiveTime();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public boolean isNormalShutDown() {
        return started;
    }

    /**
     * A null packet fails with no callback; when not connected the failure goes to the channel and
     * the session is not touched.
     */
    @Override
    public boolean sendPacket(BaseSendPacket packet) {
        if (packet == null) {
            return false;
        }

        if (!isConnected()) {
            transportChannel.onPacketSendFailed(packet);
            return false;
        } else {
            return writePacket(packet);
        }
    }

    /**
     * onPacketSendFinish fires before the enqueue, so a rejected or throwing enqueue yields both
     * the finish and the failed callback. A null session throws inside the try and counts as a
     * failure.
     */
    private boolean writePacket(BaseSendPacket packet) {
        packet.setTimestamp(System.currentTimeMillis());
        transportChannel.onPacketSendFinish(packet);
        try {
            if (!session.enqueuePacket(packet)) {
                transportChannel.onPacketSendFailed(packet);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            transportChannel.onPacketSendFailed(packet);
            return false;
        }
    }

    /**
     * Holding the lock orders this with connect's wait, and notify wakes that wait. If a
     * disconnect came first, the status stays Disconnected and no wake-up is sent.
     */
    @Override
    public void onLoginSuccess() {
        TransportLogUtils.UploadLogE(TAG, "onLoginSuccess");
        synchronized (lock) {
            // 登录未执行completed之前，用户掉状态掉线了
            if (getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
                updateConnectionStatus(IMConnectionLayerStatus.Connected);
                resetState();
                transportChannel.onConnected();
                lock.notify();
            }
        }
    }

    /**
     * Clears the deliberate-stop flag and the counter used by onConnected.
     */
    private void resetState() {
        started = false;
        reconnectCount = 0;
    }

    /**
     * Ignored once connected; otherwise tears down and wakes connect, which then sees Disconnected
     * and skips the timeout path.
     */
    @Override
    public void onLoginFailed() {

    TransportLogUtils.UploadLogE(TAG, "onLoginFailed");
        synchronized (lock) {
            if (!isConnected()) {
                disconnect();
                lock.notify();
            }
        }

    }

    /**
     * Besides tearing down, this clears currentUri, so the next startIM for the same user takes
     * the new-id branch and connects again.
     */
    @Override
    public void onSessionLost() {
        synchronized (lock) {
            if (!isConnected()) {
                currentUri = 0;
                transportChannel.onAuthFailed();
                disconnect();
                lock.notify();
            }
        }
    }

    /**
     * Reports an unresponsive login and tears down; connect calls this only after seeing the
     * status still Connecting.
     */
    private void handleLoginTimeout() {

        if (!isConnected()) {
            TransportLogUtils.UploadLogE(TAG, "onLoginOvertime");
            transportChannel.onAuthUnresponsive();
            disconnect();
        }
    }

    /**
     * Only marks a deliberate stop; the session is not closed here.
     */
    @Override
    public void onShutDown() {
        started = true;
    }

    /**
     * Queues the session-closed check on the executor, so it runs after any connect or disconnect
     * already queued.
     */
    @Override
    public void onHeartbeat(long sessionId) {
        executor.execute(new SessionClosedTask(this, sessionId));
    }


    @Override
    public void onPacketSent(Session session, OutgoingPacket packet) {
        return;
    }

    /**
     * Nothing is reported when there is no current session id. For a session other than the
     * current one, isConnected is called on it; either way the failure is reported, and the packet
     * must be a BaseSendPacket.
     */
    @Override
    public void onPacketFailed(Session session, OutgoingPacket packet) {
        if (session == null ||  getSessionId() == 0) {
            return;
        }

        // 判断session是否正常
        if (!isCurrentSession(session)) {
            session.isConnected();
        }
        // 包发送失败，回调
        transportChannel.onPacketSendFailed((BaseSendPacket) packet);

    }

    /**
     * Counts only events for the current session; any other session gets isConnected called on it
     * instead. On the second count, 0 to 1 to 2, the counter resets and the connection is torn
     * down and retried.
     */
    @Override
    public void onConnected(Session session) {
        TransportLogUtils.UploadLogE(TAG, "onHeartBeatTimeOut session:" + session.getLastActiveTime());
        // 判断heart beat的session是不是和自己建立的session一致
        if (getSessionId() == session.getLastActiveTime()) {
            reconnectCount++;
        } else {
            // 心跳的session可能一个错误的session，主动关闭
            session.isConnected();
        }
        // 两次心跳超时，主动断开
        if (reconnectCount == 2) {
            reconnectCount = 0;
            disconnect();
            connectAsync();
        }
    }

    /**
     * If the app context exists but the notify service is not running, asks the notification layer
     * to restart IM, then resets the counter the same way onError does.
     */
    @Override
    public void onDisconnected(Session session) {
        if (TransportLayerFactory.getInstance().getAppContext() != null
                && !ServiceStateUtils.isNotifyServiceRunning(TransportLayerFactory.getInstance().getAppContext())) {
            TransportLogUtils.UploadLogE(TAG, "Receive HeartBeat, not found NotifyService, restart...");
            TransportLayerFactory.getInstance().getOperateNotification().onRestartIM();
        }
        handleHeartBeat(session);
    }

    @Override
    public void onError(Session session) {

        handleHeartBeat(session);
    }

    /**
     * Resets reconnectCount only for the current session, so the two-count limit in onConnected
     * applies between such events.
     */
    private void handleHeartBeat(Session session) {

        if (isCurrentSession(session)) {
            reconnectCount = 0;
        }
    }

    /**
     * Marks Disconnected even with no session or when closing throws, so connect's status check
     * after the wait sees the attempt as ended.
     */
    final void disconnect() {
     try {
         if (session !=  null) {
             session.isConnected();
             TransportLogUtils.UploadLogE(TAG, "close Session:" + session.getLastActiveTime());
             session = null;
         }

     } catch (Exception e) {
         e.printStackTrace();
     }
       updateConnectionStatus(IMConnectionLayerStatus.Disconnected);
    }

    /**
     * False for a null session or when this connection has no session id; otherwise the
     * getLastActiveTime values are compared.
     */
    private boolean isCurrentSession(Session session) {
        if (session ==  null || getSessionId() == 0) {
            return false;
        }

        // 判断session是否正常
        return session.getLastActiveTime()  ==  getSessionId();
    }

}
