/*
 * Starts a file download once a session string arrives through RxJava. The session is added as a
 * URL parameter, and the target file's name and parent folder become the download's name and
 * location. The download is keyed by the file id and the file's MD5 and logs through
 * DownloadLogger.
 */
package com.nd.module_im.common.helper;

import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.file.ISDPFile;

import rx.functions.Action1;

class SessionDownloadAction implements Action1<String> {
    final AudioPlayHelper refresher;
    final File file;
    final String fileId;
    final ISDPFile sdpFile;

    SessionDownloadAction(AudioPlayHelper refresher, File file, String fileId, ISDPFile sdpFile) {
        this.refresher = refresher;
        this.file = file;
        this.fileId = fileId;
        this.sdpFile = sdpFile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String session) {
        downloadWithSession(session);
    }

    public void downloadWithSession(String session) {
        // pending is set by SessionFetcher in the same chain; an empty session while it is set is
        // only logged as a failed refresh, and the download below still starts.
        if (TextUtils.isEmpty(session) && refresher.pending) {
            Logger.e("ChatListItemVIew", "RefreshSessionThread fail by null session");
        }

        DownloadOptions options = new DownloadOptionsBuilder()
                .fileName(file.getName())
                .parentDirPath(file.getParent())
                .urlParam("session", session)
                .downloadLogger(DownloadLogger.INSTANCE)
                .build();

        // The SDK's global context is passed, so no caller context is needed to start the
        // download.
        DownloadManager.INSTANCE.start(IMSDKGlobalVariable.getContext(), fileId, sdpFile.getMd5(), options);
    }
}
