/*
 * Lazily created shared factory that builds unconnected TCP sockets configured from a
 * SessionConfig.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;

import java.net.Socket;
import java.net.SocketException;

public class SocketFactory {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. The
     * constructor stays public, so other instances can still be created.
     */
    private static volatile SocketFactory instance;

    public SocketFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SocketFactory getInstance() {
        if (instance == null) {
            synchronized (SocketFactory.class) {
                if (instance == null) {
                    instance = new SocketFactory();
                }
            }
        }

        return instance;
    }

    public Socket createSocket(SessionConfig config) throws SocketException {
        // Disables Nagle's algorithm so small packets go out at once and takes both buffer sizes
        // from the config. SO_TIMEOUT 0 makes reads block without limit, and the caller still has
        // to connect the socket.
        Socket socket = new Socket();
        socket.setTcpNoDelay(true);
        socket.setSendBufferSize(config.getSendBufferSize());
        socket.setReceiveBufferSize(config.getReceiveBufferSize());
        socket.setSoTimeout(0);
        return socket;
    }

}
