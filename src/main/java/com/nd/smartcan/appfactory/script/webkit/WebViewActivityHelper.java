/*
 * Process-wide reference count of WebView pages listening to each event name, guarded by the map's
 * own lock. Registering adds one, unregistering removes one and drops the entry at zero, and
 * isWebViewWantMonitorEvent reports whether any listener remains.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录 WebView 页面监听的应用事件：这些事件触发时要带上 "@http@" 前缀转给 WebView 页面
 */
public final class WebViewActivityHelper {

    /**
     * Event name to listener count; any entry present has a count of at least 1.
     */
    private static final Map<String, Integer> sMonitorEvents = new HashMap<String, Integer>();

    private WebViewActivityHelper() {
    }

    /**
     * WebView 页面开始监听事件
     */
    public static void registerMonitorEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (sMonitorEvents) {
            Integer count = sMonitorEvents.get(eventName);
            sMonitorEvents.put(eventName, count == null ? 1 : count + 1);
        }
    }

    /**
     * WebView 页面不再监听事件
     */
    public static void unRegisterMonitorEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        synchronized (sMonitorEvents) {
            Integer count = sMonitorEvents.get(eventName);
            // Unregistering an unknown name or the last listener removes the entry, so counts
            // never go negative; e.g. two registers then three unregisters give 2, 1, removed,
            // still removed.
            if (count == null || count <= 1) {
                sMonitorEvents.remove(eventName);
            } else {
                sMonitorEvents.put(eventName, count - 1);
            }
        }
    }

    /**
     * @return 是否有 WebView 页面在监听该事件
     */
    public static boolean isWebViewWantMonitorEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        synchronized (sMonitorEvents) {
            return sMonitorEvents.containsKey(eventName);
        }
    }
}
