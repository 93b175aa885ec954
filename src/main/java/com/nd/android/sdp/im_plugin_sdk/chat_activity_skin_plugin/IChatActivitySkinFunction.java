/*
 * Contract a skin plugin implements for the chat screen. It reports the background flags and
 * today's skin path, opens its settings screen, and reacts to login, logout and init. Other
 * modules can register IIMCallback listeners that are asked to load a skin path.
 */
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

import android.content.Context;

/**
 * 聊天界面的自定义皮肤的功能
 */
public interface IChatActivitySkinFunction {

    /**
     * Implemented by other modules and passed to addCallback; loadSkin receives the skin path to
     * apply.
     */
    interface IIMCallback {
        /**
         * 当前配置加载皮肤
         */
        void loadSkin(String skinPath);
    }

    /**
     * 当前是否可以显示生日或假日的皮肤
     */
    ChatBackgroundConfig getChatBackgroundConfig();

    /**
     * 启动皮肤设置界面
     */
    void startConfigActivity(Context context);

    /**
     * 已自定义的皮肤是否在有效时间内，并且设置了生日或者链接
     * 如果在有效期内并设置了生日或链接 获取对应的皮肤地址
     */
    String getTodaySkinPath();

    /**
     * 加载皮肤成功
     */
    void onLoadSkinSuccess(String skinPath);

    /**
     * 登陆事件
     */
    void onLoginEvent();

    /**
     * 登出事件
     */
    void onLogoutEvent();

    /**
     * 其他模块添加回调
     */
    void addCallback(IIMCallback iimCallback);

    /**
     * 在初始化成功之后执行
     */
    void onAfterInit();
}
