/*
 * Keeps one shared registry that maps a conversation type to the ChatFileSender used for it, and
 * hands out the shared ChatFileApi instance. The map is filled once in the private constructor, so
 * the first getInstance call builds all default senders. getHandler then serves lookups and stores
 * a new fallback sender for any type it has not seen before.
 */
package com.nd.module_im.chatfilelist;

import com.nd.module_im.chatfilelist.api.ChatFileApi;
import com.nd.module_im.chatfilelist.api.ChatFileSender;
import com.nd.module_im.chatfilelist.api.impl.BaseChatFileSender;
import com.nd.module_im.chatfilelist.api.impl.ChatFileApiImpl;
import com.nd.module_im.chatfilelist.api.impl.UploadChatFileSender;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件消息获取控制器
 */
public final class ChatFileListManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile ChatFileListManager instance = null;

    public static ChatFileListManager getInstance() {
        if (null == instance) {
            synchronized (ChatFileListManager.class) {
                if (null == instance) {
                    instance = new ChatFileListManager();
                }
            }
        }
        return instance;
    }

    private Map<Integer, ChatFileSender> handlers;

    private ChatFileListManager() {
        this.handlers = new HashMap<Integer, ChatFileSender>();
        registerHandlers();
    }

    // key 为会话类型
    private void registerHandlers() {
        BaseChatFileSender baseHandler = new BaseChatFileSender();
        // Types 1, 2 and 4 share this single sender object; only type 3 gets its own
        // UploadChatFileSender.
        this.handlers.put(2, baseHandler);
        this.handlers.put(1, baseHandler);
        this.handlers.put(4, baseHandler);

        this.handlers.put(3, new UploadChatFileSender());
    }

    /**
     * 获取datasource
     */
    public ChatFileApi getFileDataSource() {
        return ChatFileApiImpl.getInstance();
    }

    public ChatFileSender getHandler(int contactType) {
        ChatFileSender handler = this.handlers.get(contactType);
        if (null == handler) {
            Logger.w("getUpload error","contactType "+ contactType);
            handler = new BaseChatFileSender();
            this.handlers.put(contactType, handler);
        }
        return handler;
    }

}
