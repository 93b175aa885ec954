/*
 * Declares access to the upload records kept locally for each chat: list them for a chat, find one
 * by contact and local path or by message id, and delete one. The default methods only forward to
 * these four abstract methods, so an implementer supplies just those four.
 */
package com.nd.module_im.chatfilelist.api;

import com.nd.module_im.chatfilelist.model.UploadRecord;

import java.util.List;

public interface ChatFileStore {
    /***
     * <p>获取发送的指定会话下的文件记录
     */
    List<UploadRecord> getFiles(int chatType, long chatId) throws Exception;

    /***
     * <p>检索文件发送记录
     */
    UploadRecord getFile(int contactType, long contactId, String path) throws Exception;

    /****
     * <p>通过上传ID获取上传记录
     */
    UploadRecord getFileById(String msgId) throws Exception;

    /***
     * <p>移除指定传输记录
     * @param file 传输记录
     */
    void deleteFile(UploadRecord file) throws Exception;

    default List<UploadRecord> queryUploadRecords(int chatType, long chatId) throws Exception {
        return getFiles(chatType, chatId);
    }

    /**
     * The lookup key is contact type, contact id and local path together.
     * BaseChatFileSender.sendFile relies on this match to choose between resending and sending
     * anew.
     */
    default UploadRecord queryUploadRecord(int contactType, long contactId, String path) throws Exception {
        return getFile(contactType, contactId, path);
    }

    default void deleteUploadRecord(UploadRecord file) throws Exception {
        deleteFile(file);
    }

    default UploadRecord findByMsgId(String msgId) throws Exception {
        return getFileById(msgId);
    }

    default void remove(UploadRecord file) throws Exception {
        deleteFile(file);
    }
}
