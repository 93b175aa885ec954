/*
 * Keeps BaseChatFileSender's send-or-resend decision but replaces message sending with uploads.
 * The uploads go through the CSFileUploadManager that UploadManagerFactory returns for the
 * conversation. New files are handed to the manager with a SessionUploadSupport and recorded in
 * MessageFileDao, and stored records are uploaded again with a TaskUploadSupport. Whether a record
 * counts as sent is judged from the manager's upload list rather than from message status.
 */
package com.nd.module_im.chatfilelist.api.impl;

import android.text.TextUtils;

import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.d.MessageFileDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.UUID;

import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.IUploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;

public class UploadChatFileSender extends BaseChatFileSender {

    public UploadChatFileSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected UploadRecord sendNewFile(String conversationId, String filePath, String fileMd5, int chatType, long chatId) throws Exception {
        return uploadNewFile(conversationId, filePath, fileMd5, chatType, chatId);
    }

    private UploadRecord uploadNewFile(String conversationId, String filePath, String fileMd5, int chatType, long chatId) throws Exception {
        CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(conversationId);
        // Without an upload manager or a path, nothing is uploaded and null is returned, and
        // sendFile passes that null on to its caller.
        if (uploadManager != null && !TextUtils.isEmpty(filePath)) {
            String fileMd5Str = TextUtils.isEmpty(fileMd5) ? MD5Utils.getFileMd5(filePath) : fileMd5;
            // If the computed hash is empty, the upload is skipped, since both support classes
            // return no entity without an MD5.
            if (!TextUtils.isEmpty(fileMd5Str)) {
                // The upload starts before the record is saved. Unlike the base class, no message
                // id is set on this record.
                uploadManager.doUpload(new SessionUploadSupport(this, chatType, chatId, filePath, fileMd5Str));
                UploadRecord fileEntry = new UploadRecord(UUID.randomUUID().toString());
                fileEntry.setContactId(chatId);
                fileEntry.setContactType(chatType);
                fileEntry.setLocalPath(filePath);
                fileEntry.setMd5(fileMd5Str);
                File file = new File(filePath);
                if (file.exists()) {
                    fileEntry.setSize(file.length());
                }
                MessageFileDao.getInstance().save(fileEntry);
                return fileEntry;
            }
        }
        return null;
    }

    @Override
    protected UploadRecord resendFile(String conversationId, UploadRecord entry) throws Exception {
        return reuploadFile(conversationId, entry);
    }

    private UploadRecord reuploadFile(String conversationId, UploadRecord entry) throws Exception {
        CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(conversationId);
        // Returns the record unchanged once the upload starts. A null return makes sendFile fall
        // back to uploadNewFile.
        if (uploadManager != null && entry != null) {
            uploadManager.doUpload(new TaskUploadSupport(this, entry));
            return entry;
        }
        return null;
    }

    /**
     * Sent when an upload of the same path already has a dentry id.
     */
    @Override
    protected boolean isSent(String conversationId, UploadRecord entry) {
        CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(conversationId);
        List<IUploadInfo> uploadInfoList = uploadManager.getUploadInfoList();
        if (uploadInfoList.isEmpty()) {
            return false;
        } else {
            for (IUploadInfo info : uploadInfoList) {
                // A record counts as sent when any upload in the manager's list has the same path
                // and a non-empty dentry id. For example, if an entry for /sdcard/a.pdf already
                // has a dentry id, sending that path again starts a fresh upload instead of
                // re-uploading the stored record.
                if (info.getPath().equals(entry.getLocalPath()) && !TextUtils.isEmpty(info.getDentryId())) {
                    return true;
                }
            }
        }
        return false;
    }

}
