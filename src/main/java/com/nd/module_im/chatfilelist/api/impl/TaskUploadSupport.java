/*
 * Gives a CSFileUploadManager what it needs to upload an existing UploadRecord again. The contact
 * type, contact id, local path and MD5 all come from that record rather than from separate
 * arguments. getUploadEntity builds the entity from the chat's current upload session and path,
 * and resetSession swaps in a refreshed session key; both go through FileListService.getSession.
 * UploadChatFileSender.reuploadFile creates an instance when sendFile finds a stored record that
 * is not yet counted as sent.
 */
package com.nd.module_im.chatfilelist.api.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.c.FileListService;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;

class TaskUploadSupport implements IUploadSupport {

    final UploadRecord task;
    final UploadChatFileSender outer;

    TaskUploadSupport(UploadChatFileSender outer, UploadRecord task) {
        this.outer = outer;
        this.task = task;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContentServiceUploadEntity getUploadEntity() {
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        StringPair session = null;
        try {
            // Uses the current session (refresh false). An exception is logged and leaves the
            // session null.
            session =  FileListService.getSession(task.getContactType(), task.getContactId(), false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
        }
        if (session != null) {
            uploadEntity.path = session.value;
            uploadEntity.session = session.key;
            uploadEntity.file = new File(task.getLocalPath());
            uploadEntity.fileMd5 = task.getMd5();
            // The file name is filled in only after the MD5 check passes. A record with an empty
            // MD5 yields null, as does a failed session lookup.
            if (!TextUtils.isEmpty(uploadEntity.fileMd5)) {
                uploadEntity.fileName = FileDownloadUtil.getFileName(task.getLocalPath());
                uploadEntity.uploadType = 2;
                return uploadEntity;
            }
        }
        return null;
    }

    @Override
    public void resetSession(@NonNull ContentServiceUploadEntity t) {
        StringPair session = null;
        try {
            // Requests the session with refresh set to true. On failure the entity's session is
            // left unchanged.
            session =  FileListService.getSession(task.getContactType(), task.getContactId(), true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("uploadWithoutMsg", "resetSession session is null");
        }
        if (session != null) {
            t.session = session.key;
        }
    }

    @Override
    public String getOriginalPath() {
        // Returns the record's local path, the same path sendFile used to match it.
        return task.getLocalPath();
    }

}
