/*
 * Lazily created shared factory that builds a new session Connection for a given listener and
 * packet processor on each call.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.PacketProcessor;
import com.nd.sdp.transport.session.Session;
import com.nd.sdp.transport.session.SessionListener;
import com.nd.sdp.session.impl.Connection;

public class SessionFactory {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SessionFactory instance;

    public SessionFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SessionFactory getInstance() {
        if (instance == null) {
            synchronized (SessionFactory.class) {
                if (instance == null) {
                    instance = new SessionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh Connection on each call; TransportConnection replaces its session with one
     * on every connect attempt.
     */
    public Session createSession(SessionListener listener, PacketProcessor processor) {
        Session session = new Connection(listener, processor);
        return session;
    }

}
