/*
 * Process-wide singleton registry from app id to the running PluginApplication, backed by a
 * ConcurrentHashMap so it can be read and written from several threads.
 */
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按应用标识登记正在运行的插件应用
 */
public final class PluginServices {

    private static final PluginServices INSTANCE = new PluginServices();

    private final Map<String, PluginApplication> mApplications = new ConcurrentHashMap<>();

    private PluginServices() {
    }

    public static PluginServices getInstance() {
        return INSTANCE;
    }

    public void register(String appId, PluginApplication application) {
        // ConcurrentHashMap rejects null keys and values, so nulls are ignored here. Registering
        // the same id again replaces the earlier application.
        if (appId != null && application != null) {
            mApplications.put(appId, application);
        }
    }

    public void unregister(String appId, PluginApplication application) {
        // Removes the mapping only if it still points to this same instance. For example, if A
        // registers, B replaces it, and A then unregisters, B stays registered.
        if (appId != null && mApplications.get(appId) == application) {
            mApplications.remove(appId);
        }
    }

    /**
     * @return 应用，没有时为 null
     */
    public PluginApplication getPluginApplication(String appId) {
        // The null guard is needed because ConcurrentHashMap.get(null) throws.
        return appId == null ? null : mApplications.get(appId);
    }
}
