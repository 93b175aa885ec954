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
}
