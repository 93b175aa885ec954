package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;

/**
 * Resolves a local file for a video url, preferring a finished cached download.
 */
class BaseItemFileManagerVideoCache implements IGetVideoCache {
    final BaseItemFileManager manager;

    BaseItemFileManagerVideoCache(BaseItemFileManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public File getDiskCache(String url) {
        // Stays null unless a download record with both a state and a path is found.
        File value = null;
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        // Created before the lookup so every fallback path returns a fresh, uniquely named file.
        File defFile = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), UUID.randomUUID().toString(), true);
        IDownloadInfo downloadInfo = null;
        // Reflection failures are only printed; downloadInfo stays null and the fresh file is
        // used.
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(this.manager.mContext, BaseDownloadInfo.class, url);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }
        // A record without state or path counts as no cache.
        if (downloadInfo != null && downloadInfo.getState() != null && !TextUtils.isEmpty(downloadInfo.getFilePath())) {
            // A recorded path can point to a deleted or empty file, so existence and length are
            // checked before it is used.
            value = new File(downloadInfo.getFilePath());
        }
        // fall back to a fresh download file when no usable cached file exists
        return (value == null || !value.exists() || value.length() <= 0) ? defFile : value;
    }
}
