/*
 * Implements ChatFileApi as a process-wide singleton. It pulls a chat's file entries from
 * FileListService and mirrors them into TransferRecordDao. Full fetches and first-page syncs
 * replace the cached list, and later pages are added to it. Deletes go to the server first and
 * then to the cache. Local search filters the cached list by name, while the server search and the
 * upload session are passed straight to FileListService.
 */
package com.nd.module_im.chatfilelist.api.impl;

import android.text.TextUtils;

import com.nd.module_im.chatfilelist.api.ChatFileApi;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.c.FileListService;
import com.nd.module_im.chatfilelist.d.TransferRecordDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件传输接口调用类
 */
public class ChatFileApiImpl implements ChatFileApi {

    private volatile static ChatFileApiImpl instance = null;

    /**
     * Creates the shared instance on first use. The constructor is private, so this is the only
     * way to obtain an instance.
     */
    public static ChatFileApiImpl getInstance() {
        if (instance == null) {
            synchronized (ChatFileApiImpl.class) {
                instance = new ChatFileApiImpl();
            }
        }
        return instance;
    }

    private ChatFileApiImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private List<DentryEntity> requestFiles(String dentryId, int offset, String order, int chatType, long chatId) throws Exception {
        // Reorders the arguments for the service, which takes chatType and chatId first.
        return FileListService.listFiles(chatType, chatId, dentryId, offset, order);
    }

    /**
     * 同步文件
     */
    @Override
    public List<DentryEntity> syncFiles(String dentryId, int size, String order, int chatType, long chatId) throws Exception {
        List<DentryEntity> dentries = requestFiles(dentryId, size, order, chatType, chatId);
        // A null response leaves the cache untouched and is returned as null, so callers must tell
        // it apart from an empty page.
        if (dentries == null) {
            return null;
        }
        // An empty dentryId marks the first page. For example, syncFiles(null, 20, ...) replaces
        // the whole cache with the returned entries, while syncFiles("abc", 20, ...) adds its
        // entries to what is already cached.
        if (TextUtils.isEmpty(dentryId)) {
            TransferRecordDao.getInstance().replaceAll(dentries);
        } else {
            TransferRecordDao.getInstance().save(dentries);
        }
        return dentries;
    }


    @Override
    public List<DentryEntity> fetchFiles(int chatType, long chatId) throws Exception {
        // Passes null dentryId, -1 and null order, then replaces the cache with whatever non-null
        // list comes back.
        List<DentryEntity> dentries = requestFiles(null, -1, null, chatType, chatId);
        if (dentries != null) {
            TransferRecordDao.getInstance().replaceAll(dentries);
        }
        return dentries;
    }

    /**
     * 读取传输的历史文件 (本地数据库）
     */
    @Override
    public List<DentryEntity> getCachedFiles(int chatType, long chatId) throws Exception {
        return TransferRecordDao.getInstance().findByContact(chatType, chatId);
    }

    @Override
    public boolean deleteFile(DentryEntity file, int chatType, long chatId) throws Exception {
        // Server deletion runs first. If it throws, the exception propagates and the cached entry
        // stays; otherwise the local row is removed and true is returned.
        FileListService.deleteFile(file, chatType, chatId);
        TransferRecordDao.getInstance().deleteByDentryId(file.getDentryId());
        return true;
    }

    @Override
    public StringPair getUploadSession(int chatType, long chatId, boolean refresh) throws Exception {
        return FileListService.getSession(chatType, chatId, refresh);
    }

    @Override
    public List<DentryEntity> queryFiles(String dentryId, String parentId, int type, String search, int limit, long chatId) throws Exception {
        // chatId is the only chat argument handed on; no chat type reaches the service.
        return FileListService.searchFiles(dentryId, parentId, search, type, limit, chatId);
    }


    @Override
    public List<DentryEntity> searchFiles(String text, int chatType, long chatId) throws Exception {
        // Searches only what is already cached; nothing is fetched from the server here.
        List<DentryEntity> dentries = getCachedFiles(chatType, chatId);
        List<DentryEntity> list;
        if (dentries != null && !dentries.isEmpty()) {
            // Matching is a case-insensitive substring test on the name, so "rep" matches
            // "Report.PDF".
            String lowerCase = text.toLowerCase();
            list = new ArrayList<>();
            for (DentryEntity dentry : dentries) {
                String lowerCaseName = dentry.getName().toLowerCase();
                if (lowerCaseName.contains(lowerCase)) {
                    list.add(dentry);
                }
            }
        } else {
            // A null or empty cache yields an empty list, never null.
            list = new ArrayList<>();
        }
        return list;
    }
}
