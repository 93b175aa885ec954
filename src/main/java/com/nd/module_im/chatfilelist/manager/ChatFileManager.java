package com.nd.module_im.chatfilelist.manager;

import com.nd.module_im.chatfilelist.api.impl.ChatFileApiImpl;
import com.nd.module_im.chatfilelist.bean.ChatFileInfo;
import com.nd.module_im.chatfilelist.model.DentryEntity;

/**
 * Removes a chat file from the conversation's file list when its message is recalled.
 */
public final class ChatFileManager {
    private ChatFileManager() {
    }

    /**
     * Deletes the file on the server and its local transfer record. chatType is 2 for a group
     * (the group's file space) and 1 otherwise (the conversation's upload session); chatId is the
     * group id or the other user's uid. Blocking; call it off the main thread.
     *
     * @throws IllegalArgumentException if the file's url names no dentry
     */
    public static boolean deleteFile(ChatFileInfo info, int chatType, long chatId) throws Exception {
        String dentryId = info == null ? null : info.getDentryId();
        if (dentryId == null) {
            throw new IllegalArgumentException("no dentry id in file url: " + (info == null ? null : info.getUrl()));
        }
        DentryEntity entity = new DentryEntity();
        entity.setDentryId(dentryId);
        entity.setContactType(chatType);
        entity.setContactId(chatId);
        return ChatFileApiImpl.getInstance().deleteFile(entity, chatType, chatId);
    }
}
