/*
 * Keeps one shared table of JS event handlers, keyed by handler name, and connects them to the app
 * framework. The constructor fills the table with two default handlers. registerEvents then
 * announces each handler's event id to AppFactory for one web instance. When a callback later
 * arrives by method name, hasHandler and dispatch look up the handler and pass the message to it.
 * Every path reads the same map, so a handler must be added before the events are registered or
 * dispatched.
 */
package com.nd.module_collections.ui.utils.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * native调js事件注册
 */
public final class EventRegistry {

    private static EventRegistry instance = null;

    /**
     * 获取单实例
     * @return 单实例
     */
    public static EventRegistry getInstance() {
        if (instance == null) {
            synchronized (EventRegistry.class) {
                if (instance == null) {
                    instance = new EventRegistry();
                }
            }
        }
        return instance;
    }

    public EventRegistry() {
        registerDefaults();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册默认事件
     */
    private void registerDefaults() {
        addHandler(new PrimaryEventHandler());
        addHandler(new SecondaryEventHandler());
    }

    /**
     * 加载所有已注册的事件
     * @param context The context
     * @param wbInstanceId The web instance id
     */
    public void registerEvents(Context context, String wbInstanceId) {
        if (context == null || TextUtils.isEmpty(wbInstanceId)) {
            return;
        }
        // HashMap iteration order is unspecified, so handlers are registered in no fixed order.
        for (Map.Entry<String, JsEventHandler> handlerEntry : handlers.entrySet()) {
            JsEventHandler handler = handlerEntry.getValue();
            // A handler with a null or empty event id stays in the table for dispatch but is never
            // announced to AppFactory.
            if (!TextUtils.isEmpty(handler.getEventId())) {
                AppFactory.instance().registerEvent(context, handler.getEventId(), wbInstanceId, handler.getName(), handler.isEnabled());
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this map already exists when
     * registerDefaults calls addHandler.
     */
    private Map<String, JsEventHandler> handlers = new HashMap<String, JsEventHandler>();

    /**
     * 添加事件
     * @param handler The handler
     */
    public void addHandler(JsEventHandler handler) {
        // Names are the keys, so the first handler added under a name wins. A later handler with
        // the same name is silently ignored rather than replacing it.
        if (handlers.containsKey(handler.getName())) {
            return;
        }
        handlers.put(handler.getName(), handler);
    }

    /**
     * 判断是否存在指定方法的事件
     * @param method The name
     * @return boolean
     */
    public boolean hasHandler(String method) {
        return handlers.containsKey(method);
    }

    /**
     * 根据回调的方法名，处理回调信息
     * @param context The context
     * @param handlerName The name
     * @param messageNew The message new
     * @return MapScriptable
     */
    public MapScriptable dispatch(Context context, String handlerName, MapScriptable messageNew) {
        // Returns null for a null context, an empty name or a name with no handler, so callers
        // must treat null as "not handled". The handler's own result may also be null.
        if (context == null || TextUtils.isEmpty(handlerName) || !handlers.containsKey(handlerName)) {
            return null;
        }
        JsEventHandler handler = handlers.get(handlerName);
        return handler.handle(context, messageNew);
    }
}
