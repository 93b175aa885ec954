/*
 * Implements ChatFileStore as a singleton created on first use, and every method delegates to
 * MessageFileDao. The senders save their UploadRecords to that same DAO. BaseChatFileSender
 * returns this instance from getStore, so sendFile's lookup by path reads the records written
 * there.
 */
package com.nd.module_im.chatfilelist.api.impl;

import com.nd.module_im.chatfilelist.api.ChatFileStore;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.d.MessageFileDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

class ChatFileStoreImpl implements ChatFileStore {

    private volatile static ChatFileStoreImpl instance = null;

    public static ChatFileStoreImpl getInstance() {
        if (instance == null) {
            synchronized (ChatFileStoreImpl.class) {
                instance = new ChatFileStoreImpl();
            }
        }
        return instance;
    }

    private ChatFileStoreImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<UploadRecord> getFiles(int chatType, long chatId) throws Exception {
        List<UploadRecord> captures = MessageFileDao.getInstance().findByContact(chatType, chatId);
        // A null result from the DAO becomes an empty list, so callers can iterate without a null
        // check.
        return captures == null ? new ArrayList<UploadRecord>() : captures;
    }

    @Override
    public UploadRecord getFile(int contactType, long contactId, String path) throws Exception {
        // Returns the DAO's match for the exact contact type, id and path, which may be null.
        // sendFile treats null as a file that has never been sent.
        return MessageFileDao.getInstance().findByLocalPath(contactType, contactId, path);
    }

    @Override
    public UploadRecord getFileById(String msgId) throws Exception {
        return MessageFileDao.getInstance().findByMsgId(msgId);
    }

    @Override
    public void deleteFile(UploadRecord file) throws Exception {
        MessageFileDao.getInstance().deleteByMsgId(file.getUploadId());
    }
}
