package com.nd.module_im.chatfilelist.api;

import com.nd.module_im.chatfilelist.model.UploadRecord;

/**
 * 文件发送接口
 */

public interface ChatFileSender {
    /****
     * <p>发送一个文件
     *
     * @param conversationId 发送的目标会话标识
     * @param filePath 发送的文件路径
     * @param md5 文件的MD5, 没有则传空
     * @param contactType 聊天类型
     * @param chatId 聊天ID
     */
    UploadRecord sendFile(String conversationId, String filePath, String md5, int contactType, long chatId) throws Exception;

    /***
     * <p>发送文件使用默认的存储
     */
    ChatFileStore getStore();

    /** 本地的上传记录 */
    default ChatFileStore getLocalDataSource() {
        return getStore();
    }

    /** 本地的上传记录 */
    default ChatFileStore getDataSource() {
        return getStore();
    }

    /** 上传并发送文件，同 {@link #sendFile} */
    default UploadRecord upload(String conversationId, String filePath, String md5, int contactType, long chatId) throws Exception {
        return sendFile(conversationId, filePath, md5, contactType, chatId);
    }
}
