/*
 * Abstract contract a host implements so PluginApplication can run plugins for it: an id used for
 * lookup, a context and a fragment manager for hosting, full-screen state, the plugin manager and
 * a way to finish.
 */
package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginManager;

/**
 * 插件应用：由一组插件组成的界面（播放器、阅读器等）。PluginApplication 把插件放进它指定的容器中。
 */
public abstract class IPluginApplication {

    /**
     * 应用标识，PluginServices 以此查找应用
     */
    public abstract String getAppId();

    public abstract Context getContext();

    /**
     * 用于把插件所在的 Fragment 放进容器
     */
    public abstract FragmentManager getFragmentManager();

    public abstract boolean isFullScreen();

    public abstract void setFullScreen(boolean fullScreen);

    /**
     * 应用的插件管理，插件加载前为 null
     */
    public abstract PluginManager getPluginManager();

    /**
     * 结束应用
     */
    public abstract void finish();
}
