package com.nd.android.sdp.im_plugin_sdk;

/**
 * 插件的扩展内容, 用来返回插件的扩展类 或方法
 */
public interface IPluginExtra {
    /**
     * The return type is unconstrained; callers must know what to cast to.
     */
    Object getPluginExtra();
}
