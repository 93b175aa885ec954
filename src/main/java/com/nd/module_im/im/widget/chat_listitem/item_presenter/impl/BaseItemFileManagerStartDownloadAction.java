/*
 * Rx callback that receives a session id and starts a download through the download manager
 * singleton. It uses the owning manager's context and the file, url, md5 and fromServer flag
 * captured when the chain was built. The target file supplies the destination name and folder, and
 * the download logger singleton is attached to the options. An empty session id does not block the
 * download; it only changes what is logged.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import rx.functions.Action1;

/**
 * Starts the actual download once a session id has been fetched.
 */
class BaseItemFileManagerStartDownloadAction implements Action1<String> {
    final BaseItemFileManager manager;
    /**
     * Controls only whether an empty session id is logged as an error; it never stops the
     * download.
     */
    final boolean fromServer;
    /**
     * Only its name and parent path are used, so the file itself need not exist yet.
     */
    final File file;
    final String url;
    final String md5;

    BaseItemFileManagerStartDownloadAction(BaseItemFileManager manager, boolean fromServer, File file, String url, String md5) {
        this.manager = manager;
        this.fromServer = fromServer;
        this.file = file;
        this.url = url;
        this.md5 = md5;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String sessionId) {
        // Only logged: the download still starts with an empty session when fromServer is true,
        // and silently when false.
        if (TextUtils.isEmpty(sessionId) && this.fromServer) {
            Logger.e("ChatListItemVIew", "RefreshSessionThread fail by null session");
        }
        // The target file's name and parent directory become the download destination, and the
        // session id is appended as the "session" url parameter.
        DownloadManager.INSTANCE.start(this.manager.mContext, this.url, this.md5, new DownloadOptionsBuilder().fileName(this.file.getName()).parentDirPath(this.file.getParent()).urlParam("session", sessionId).downloadLogger(DownloadLogger.INSTANCE).build());
    }
}
