/*
 * Gives a CSFileUploadManager what it needs to upload a file that has no stored record yet. The
 * chat type, target id, path and precomputed MD5 are all fixed at construction. getUploadEntity
 * asks FileListService for the chat's upload session and path and builds the upload entity from
 * them. resetSession fetches a refreshed session and writes only its key into an entity that
 * already exists. UploadChatFileSender.uploadNewFile creates one instance for each new upload.
 */
package com.nd.module_im.chatfilelist.api.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.c.FileListService;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;

class SessionUploadSupport implements IUploadSupport {

    final String fileMd5;
    final long targetId;
    final int chatType;
    final String filePath;
    final UploadChatFileSender outer;

    SessionUploadSupport(UploadChatFileSender outer, int chatType, long targetId, String filePath, String fileMd5) {
        this.outer = outer;
        this.chatType = chatType;
        this.targetId = targetId;
        this.filePath = filePath;
        this.fileMd5 = fileMd5;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public ContentServiceUploadEntity getUploadEntity() {
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        StringPair value = null;
        try {
            // Asks for the session with refresh set to false. A failure is logged and treated as
            // no session.
            value = FileListService.getSession(chatType, targetId, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
        }
        if (value != null) {
            // The StringPair's value becomes the upload path and its key becomes the session.
            uploadEntity.path = value.value;
            uploadEntity.session = value.key;
            uploadEntity.fileName = FileDownloadUtil.getFileName(filePath);
            uploadEntity.file = new File(filePath);
            uploadEntity.fileMd5 = fileMd5;
            // The entity is returned only when an MD5 is present. With no session or an empty MD5
            // the result is null.
            if (!TextUtils.isEmpty(uploadEntity.fileMd5)) {
                uploadEntity.uploadType = 2;
                return uploadEntity;
            }
        }
        return null;
    }

    @Override
    public void resetSession(@NonNull ContentServiceUploadEntity t) {
        StringPair value = null;
        try {
            // Requests the session with refresh set to true. If the request fails, the entity
            // keeps its old session.
            value =  FileListService.getSession(chatType, targetId, true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("uploadWithoutMsg", "resetSession session is null");
        }
        if (value != null) {
            // Only the session key is replaced; the path, file and MD5 set by getUploadEntity stay
            // as they were.
            t.session = value.key;
        }
    }

    @Override
    public String getOriginalPath() {
        return filePath;
    }

}
