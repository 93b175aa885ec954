/*
 * Forwards a named event to the event center of each resource protocol, looked up through the
 * shared protocol manager, and builds component contexts for callers to pass along. Dispatch
 * visits the protocols in a fixed order. It skips any protocol that is absent, has no event
 * center, or whose center is the excluded one, so an event is not delivered back to the center
 * that already handled it. Each delivery runs in its own try block, so a failing center is logged
 * and the remaining ones still receive the event.
 */
package com.nd.smartcan.appfactory.vm.event;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import java.util.Map;

/**
 * 应用工厂事件管理：把事件转发给各协议（react、http、plugin 等）的事件中心
 */
public class AppFactoryEventManger implements IEventDispatcher {

    private static final String TAG = "AppFactoryEventManger";

    /**
     * Keys are checked in this order on every dispatch; a protocol registered under any other key
     * never gets events from here.
     */
    private static final String[] PROTOCOL_KEYS = {"cmp", "http", "react", "plugin"};

    private final AppFactoryConfig mConfig;

    public AppFactoryEventManger(AppFactoryConfig config) {
        mConfig = config;
    }

    public AppFactoryConfig getConfig() {
        return mConfig;
    }

    /**
     * 创建事件上下文
     */
    public static IComponentContext createComponentContext(final Context context,
                                                           final IComponentContext.ComponentType type,
                                                           final String componentId) {
        // The returned context only holds the three values given, without copying or checking
        // them, so a null context or id is handed on as is.
        return new IComponentContext() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public ComponentType getComponentType() {
                return type;
            }

            @Override
            public String getComponentId() {
                return componentId;
            }
        };
    }

    /**
     * 把事件发给除 exclude 之外所有协议的事件中心
     *
     * @param exclude 已经处理过该事件的事件中心，可为 null
     */
    @Override
    public void triggerEvent(IComponentContext context, String eventName, Map<String, Object> param,
                             IEventCenterManager exclude) {
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
            return;
        }
        for (String key : PROTOCOL_KEYS) {
            if (!protocolManager.existProtocol(key)) {
                continue;
            }
            IResourceProtocol protocol = protocolManager.getProtocol(key);
            if (protocol == null) {
                continue;
            }
            IEventCenterManager eventCenterManager = protocol.getEventCenterManager();
            // Reference comparison: only the very same center object is excluded, and a null
            // exclude excludes nothing.
            if (eventCenterManager == null || eventCenterManager == exclude) {
                continue;
            }
            try {
                eventCenterManager.triggerEvent(context, eventName, param);
            } catch (Exception e) {
                Logger.w(TAG, "triggerEvent error, protocol " + key + " event " + eventName + " : " + e.getMessage());
            }
        }
    }
}
