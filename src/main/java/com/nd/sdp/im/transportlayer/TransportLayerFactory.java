/*
 * Enum singleton that lazily creates and caches the transport manager, config, message operator
 * and notification sink, and holds the shared connection observer list and application context.
 * Each lazy getter is synchronized on the instance, so concurrent first calls create one object.
 * setAppContext must run before the first getTransportConfigManager call, because
 * DefaultTransportConfig throws IllegalArgumentException on a null context.
 */
package com.nd.sdp.im.transportlayer;

import android.app.Application;

import com.nd.sdp.im.transportlayer.auth2.NotificationDispatcher;
import com.nd.sdp.im.transportlayer.auth2.NotificationSink;
import com.nd.sdp.im.transportlayer.connection.TransportConnection;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/***
 * <p>描述：TLM层工厂类
 */
public enum TransportLayerFactory {
    INSTANCE;

    private ITransportLayerManager mTransportManager = null;
    private TransportConfig mTransportConfigManager = null;
    private MessageTransportOperator mMessageOperator = null;
    private NotificationSink mNotification = null;
    /**
     * Handed out as the live list by getConnObserverList; callers add and remove entries on it
     * directly, outside this object's lock.
     */
    private List<IIMConnectionStatusObserver> listConnObserver = new ArrayList<IIMConnectionStatusObserver>();
    private Application appContext = null;

    TransportLayerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TransportLayerFactory getInstance() {
        return INSTANCE;
    }

    public synchronized ITransportLayerManager getTransportManager() {
        if (this.mTransportManager == null)
            this.mTransportManager = new TransportConnection();
        return this.mTransportManager;
    }

    public synchronized TransportConfig getTransportConfigManager()
    {
        if (this.mTransportConfigManager == null) {
            this.mTransportConfigManager = new DefaultTransportConfig(this.getAppContext());
        }
        return this.mTransportConfigManager;
    }

    public synchronized MessageTransportOperator getMessageTransportOperator()
    {
        if (this.mMessageOperator == null) {
            this.mMessageOperator = new DefaultMessageTransportOperator();
        }
        return this.mMessageOperator;
    }

    public synchronized List<IIMConnectionStatusObserver> getConnObserverList()
    {
        return this.listConnObserver;
    }

    /**
     * Not synchronized; a context set after the config has been created does not reach the cached
     * config.
     */
    public Application getAppContext() {
        return this.appContext;
    }

    public void setAppContext(Application appContext) {
        this.appContext = appContext;
    }

    public synchronized NotificationSink getOperateNotification()
    {
        if (this.mNotification == null) {
            this.mNotification = new NotificationDispatcher();
        }
        return this.mNotification;
    }

}
