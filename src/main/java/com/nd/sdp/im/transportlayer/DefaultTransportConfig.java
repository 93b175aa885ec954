/*
 * Keeps the server address and fixed connection timing values, loading host and port from
 * CrossProcConfig when built and writing them back when they change. The field initialisers for
 * host and port are replaced by loadConfig during construction.
 */
package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.imapp.fix.Hack;

/***
 * <p>描述：可设置网络参数配置
 */
public class DefaultTransportConfig implements TransportConfig {

    private String host = "im.host.example";

    private int port = 22200;
    /**
     * Thirty times one thousand gives 30000; this and the retry, reconnect and heartbeat values
     * below have no setters.
     */
    private long connectTimeout = 30 * 1000;
    private int pingInterval = 90;
    private int retryCount = 3;
    private long requestTimeout = 20 * 1000;
    private long reconnectInterval = 20 * 1000;
    private long heartbeatInterval = 3 * 1000;

    private Context context = null;

    /**
     * A null context is rejected at once, since loadConfig needs it to reach CrossProcConfig.
     */
    public DefaultTransportConfig(Context appContext) {
        if (null == appContext) {
            throw new IllegalArgumentException("Context can not be null");
        }
        this.context = appContext;
        loadConfig();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void loadConfig() {
        CrossProcConfig config = CrossProcConfig.getInstance(context);
        this.host = config.getServerAddr();
        this.port = config.getServerPort();
    }

    /**
     * Saves only on change: host is compared ignoring case, so "IM.example" after "im.example"
     * with the same port neither assigns nor saves, while a null host counts as a change because
     * equalsIgnoreCase(null) is false.
     */
    @Override
    public void setHostAndPort(String host, int port) {
        if (!this.host.equalsIgnoreCase(host) || this.port != port) {
            this.host = host;
            this.port = port;

            CrossProcConfig.getInstance(context).saveServer(host, port);
        }
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public long getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getReconnectInterval() {
        return reconnectInterval;
    }

    @Override
    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }
}
