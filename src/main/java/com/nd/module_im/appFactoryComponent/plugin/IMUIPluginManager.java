/*
 * Singleton enum that, when the enum is first initialized, tries to create two known plugin
 * classes by name through reflection and keeps each instance that comes back non-null. init then
 * passes the application context to every collected plugin in insertion order: chat room first,
 * then social dynamic.
 */
package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;

/**
* 管理 IM 插件 ui 组件
*/
public enum IMUIPluginManager {
    INSTANCE;

    static final String PLUGIN_CHAT_ROOM = "com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomFunction";
    static final String PLUGIN_SOCIAL_DYNAMIC = "com.nd.module_im.social_dynamic.SocialDynamicPlugin";

    /**
     * Holds only the plugins that were created successfully. It may be empty, in which case init
     * does nothing.
     */
    private List<IIMPluginUIEntry> mEntryList;

    IMUIPluginManager() {
        mEntryList = new ArrayList<>();

        //是否存在聊天室UI的入口,并加入插件集合中
        IIMPluginUIEntry chatRoomPlugin = (IIMPluginUIEntry) IMReflectUtils.createInstanceByName(PLUGIN_CHAT_ROOM);
        // A null result from reflective creation means the chat room plugin is skipped.
        if (chatRoomPlugin != null) {
            mEntryList.add(chatRoomPlugin);
        }

        //是否存在社交动态UI的入口
        IIMPluginUIEntry dynamicPlugin = (IIMPluginUIEntry) IMReflectUtils.createInstanceByName(PLUGIN_SOCIAL_DYNAMIC);
        // The social dynamic plugin is kept independently of whether the chat room plugin was
        // found.
        if (dynamicPlugin != null) {
            mEntryList.add(dynamicPlugin);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context applicationContext) {
        for (IIMPluginUIEntry entry : mEntryList) {
            entry.init(applicationContext);
        }
    }
}
