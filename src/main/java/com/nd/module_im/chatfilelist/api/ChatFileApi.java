/*
 * Declares the chat file list operations. These cover fetching a chat's file entries from the
 * server, syncing them page by page, reading and searching the local cache, deleting a file, and
 * getting the upload session and path. Implementations may throw on any failure. Each default
 * method is an alternate name that forwards to an abstract one. The one exception is the keyword
 * search with a time condition, which calls FileListService.searchFiles directly and bypasses the
 * implementation.
 */
package com.nd.module_im.chatfilelist.api;

import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.StringPair;

import java.util.List;

/**
 * 文件传输工具接口调用类
 */
public interface ChatFileApi {

    /**
     * 获取会话标识
     * <p>修改当前session
     */
    StringPair getUploadSession(int chatType, long chatId, boolean refresh) throws Exception;

    /**
     * 读取历史传输文件 ( 来自于服务器)
     */
    List<DentryEntity> fetchFiles(int chatType, long chatId) throws Exception;

    /**
     * 同步文件列表 (来自服务器）
     */
    List<DentryEntity> syncFiles(String dentryId, int offset, String order, int chatType, long chatId) throws Exception;


    /**
     * 获取缓存历史传输文件 ( 来自于数据库)
     */
    List<DentryEntity> getCachedFiles(int chatType, long chatId) throws Exception;

    /**
     * 删除文件
     */
    boolean deleteFile(DentryEntity file, int chatType, long chatId) throws Exception;

    /***
     * <p>按照 指定条件 搜索并返回文件列表
     */
    List<DentryEntity> queryFiles(String dentryId, String parentId, int type, String search, int limit, long chatId) throws Exception;

    /***
     * <p>从本地数据库搜索缓存的文件
     */
    List<DentryEntity> searchFiles(String text, int chatType, long chatId) throws Exception;

    /** 本地缓存的文件，同 {@link #getCachedFiles} */
    default List<DentryEntity> queryCachedFiles(int chatType, long chatId) throws Exception {
        return getCachedFiles(chatType, chatId);
    }

    /** 按条件（如 "updateAt lt 时间"）分页取服务端的文件并缓存，同 {@link #syncFiles} */
    default List<DentryEntity> queryFiles(String condition, int limit, String order, int chatType, long chatId) throws Exception {
        // The condition goes in syncFiles' dentryId position and limit in its second position. In
        // ChatFileApiImpl an empty condition therefore replaces the whole cache, while a non-empty
        // one adds the page to it.
        return syncFiles(condition, limit, order, chatType, chatId);
    }

    /** 在服务端按关键字搜索文件，timeCondition 为翻页条件（可为null） */
    default List<DentryEntity> searchFiles(String keyword, String timeCondition, int limit, String order, int chatType, long chatId) throws Exception {
        // Does not go through the implementation, and the argument order changes on the way. The
        // service call takes order before limit, while this method takes limit before order.
        return com.nd.module_im.chatfilelist.c.FileListService.searchFiles(keyword, timeCondition, order, limit, chatType, chatId);
    }

    /** 在本地缓存中按关键字搜索文件 */
    default List<DentryEntity> searchCachedFiles(String keyword, int chatType, long chatId) throws Exception {
        // Searches only the local cache through the three-argument searchFiles, not the server
        // search above.
        return searchFiles(keyword, chatType, chatId);
    }

    /** 本地缓存的文件列表 */
    default List<DentryEntity> getLocalFileList(int chatType, long chatId) throws Exception {
        return getCachedFiles(chatType, chatId);
    }

    /** 从服务端取全部文件并缓存 */
    default List<DentryEntity> getFileList(int chatType, long chatId) throws Exception {
        return fetchFiles(chatType, chatId);
    }

    /** 上传会话（session, 路径），同 {@link #getUploadSession} */
    default StringPair getStringPair(int chatType, long chatId, boolean refresh) throws Exception {
        return getUploadSession(chatType, chatId, refresh);
    }
}
