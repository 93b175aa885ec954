/*
 * Extends the normal resource download by encrypting the finished file at its save path with
 * FileCrypt, using the flag given at construction.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.up91.security.FileCrypt;

import java.io.File;

/**
 * 下载完成之后加密文件
 */
public class EncryptResEmitter extends ResEmitter {

    String mEncryptFlag;

    public EncryptResEmitter(Context context, DownloadResource downloadResource, String encryptFlag) {
        super(context, downloadResource);
        // A null or empty flag is stored as an empty string, so mEncryptFlag is never null.
        mEncryptFlag = TextUtils.isEmpty(encryptFlag) ? "" : encryptFlag;
    }

    @Override
    protected void onFileDownloadCompleted(File file, String savePath, long lastModifyTime) throws DownloadException {
        // The parent completion step runs first; if it throws a DownloadException, encryption is
        // skipped.
        super.onFileDownloadCompleted(file, savePath, lastModifyTime);
        Logger.getLogger().info("EncryptResEmitter", "Encrypt file " + savePath);
        FileCrypt.encode(savePath, mEncryptFlag);
    }
}
