/*
 * Holds one shared set of transport components as an enum singleton and creates each one lazily on
 * first request. Most getters are synchronized on the instance, so concurrent first calls receive
 * the same object. The pools handed out here are the same ones PacketTransportObserver reads in
 * its constructor. Components that need the app context read it from TransportLayerFactory when
 * they are created. The transport manager is not cached and is fetched from that factory on every
 * call.
 */
package com.nd.sdp.im.transportlayer.auth2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.cache.PacketCacheImpl;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.heartbeat.HeartBeatListener;
import com.nd.sdp.im.transportlayer.overtime.PacketOvertimeChecker;
import com.nd.sdp.im.transportlayer.packetpool.AckingPacketPool;
import com.nd.sdp.im.transportlayer.packetpool.AckingPacketPoolImpl;
import com.nd.sdp.im.transportlayer.packetpool.PendingPacketPool;
import com.nd.sdp.im.transportlayer.packetpool.PendingPacketPoolImpl;
import com.nd.sdp.im.transportlayer.packetpool.SeqPacketMap;
import com.nd.sdp.im.transportlayer.packetpool.SeqPacketStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public enum TransportComponents {
    INSTANCE;

    private TransportObserver observer = null;
    private HeartBeatListener connector = null;
    private AckingPacketPool ackingPool = null;
    private PendingPacketPool pendingPool = null;
    private SeqPacketStore overtimePool = null;
    private PacketOvertimeChecker sender = null;

    private PacketHandlerMap handlers = null;
    private TokenStore componentCache = null;

    private PacketCache packetCache;
    private List<String> stringList;
    private Gson gson;

    TransportComponents() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TransportComponents getInstance() {
        return INSTANCE;
    }

    /**
     * The observer's constructor calls the pool and checker getters on this same instance while
     * the lock is held. Java monitors are reentrant, so this nesting cannot deadlock.
     */
    public synchronized TransportObserver getObserver() {
        if (this.observer == null) {
            this.observer = new PacketTransportObserver();
        }
        return this.observer;
    }

    public synchronized AckingPacketPool getAckingPool() {
        if (this.ackingPool == null) {
            this.ackingPool = new AckingPacketPoolImpl();
        }
        return this.ackingPool;
    }

    public synchronized PendingPacketPool getPendingPool() {
        if (this.pendingPool == null) {
            this.pendingPool = new PendingPacketPoolImpl();
        }
        return this.pendingPool;
    }

    public synchronized SeqPacketStore getOvertimePool() {
        if (this.overtimePool == null) {
            this.overtimePool = new SeqPacketMap();
        }
        return this.overtimePool;
    }

    public synchronized PacketOvertimeChecker getSender() {
        if (this.sender == null) {
            this.sender = new PacketOvertimeChecker();
        }
        return this.sender;
    }

    public synchronized PacketHandlerMap getHandlers() {
        if (this.handlers == null) {
            this.handlers = new PacketHandlerMap();
        }
        return this.handlers;
    }

    public synchronized ConnectionCallback getTransportManager() {
        // Throws an IllegalArgumentException with an empty message when no manager has been
        // registered yet. Otherwise the registered manager is cast to ConnectionCallback and must
        // implement it.
        if (TransportLayerFactory.INSTANCE.getTransportManager() == null) {
            throw new IllegalArgumentException("");
        }
        return (ConnectionCallback) TransportLayerFactory.INSTANCE.getTransportManager();

    }

    public synchronized TokenStore getComponentCache() {
        if (this.componentCache == null) {
            // Built once from the app context and its cross-process config, so the factory's
            // context must already be set on first call.
            componentCache = new TokenManager(TransportLayerFactory.getInstance().getAppContext(), CrossProcConfig.getInstance(TransportLayerFactory.getInstance().getAppContext()));
        }
        return this.componentCache;
    }

    public synchronized PacketCache getPacketCache() {
        if (this.packetCache == null) {
            this.packetCache = new PacketCacheImpl(TransportLayerFactory.getInstance().getAppContext());
        }
        return this.packetCache;
    }

    public synchronized Gson getGson() {
        if (this.gson == null) {
            // The Gson instance serializes and deserializes only fields marked with @Expose, and
            // all other fields are skipped.
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return this.gson;
    }

    /**
     * Returns the same list on every call, so every caller shares and mutates one list.
     */
    public List<String> getStringList(){
        if (this.stringList == null) {
            this.stringList = new ArrayList<>();
        }
        return this.stringList;
    }
}
