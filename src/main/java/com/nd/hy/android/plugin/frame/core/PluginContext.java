/*
 * Gives plugins one object through which they reach both the host IPluginApplication and its
 * PluginApplication; each method delegates to one of the two.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;

/**
 * 插件所在应用的上下文
 */
public class PluginContext {

    private final IPluginApplication mApp;
    private final PluginApplication mApplication;

    public PluginContext(IPluginApplication app, PluginApplication application) {
        mApp = app;
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    public <T extends IPluginApplication> T get() {
        // The cast is unchecked, so choosing the wrong T throws ClassCastException at the caller's
        // assignment rather than here.
        return (T) mApp;
    }

    public String getAppId() {
        return mApp.getAppId();
    }

    public Context getContext() {
        return mApp.getContext();
    }

    public PluginManager getPluginManager() {
        return mApplication.getPluginManager();
    }

    public PluginApplication getPluginApplication() {
        return mApplication;
    }

    public boolean isFullScreen() {
        return mApp.isFullScreen();
    }

    /**
     * 切换全屏；插件随后收到模式变化
     */
    public void setFullScreen(boolean fullScreen) {
        mApp.setFullScreen(fullScreen);
        // The notification follows the switch, so anything reading isFullScreen during it sees the
        // new value.
        mApplication.notifyModeChanged();
    }

    public void finish() {
        mApp.finish();
    }
}
