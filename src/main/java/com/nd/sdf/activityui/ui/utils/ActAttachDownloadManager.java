/*
 * Starts the download of one attachment under a fixed file name into the app's SD card root
 * directory. startDownLoad rejects an empty URL or file name by calling the listener's onCancel
 * with a load-error message. Otherwise it builds the download options and hands the job to the
 * shared DownloadManager. When the downloaded file is opened, OpnAction builds a viewing intent
 * from its path and starts it.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 下载管理类
 */
public class ActAttachDownloadManager {

    private Context mContext;

    private DownloadOptions mOptions;

    /**
     * Set once per instance; an empty value makes every startDownLoad call end in onCancel.
     */
    private String mFileName;

    public ActAttachDownloadManager(String pFileName) {
        this.mFileName = pFileName;
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public void startDownLoad(Context pContext, String pPath, final DownloadObserver.OnDownloadLisener pLisener) {
        if (TextUtils.isEmpty(pPath)) {
            pLisener.onCancel(pContext.getString(R.string.act_load_exception));
            return;
        }

        if (TextUtils.isEmpty(mFileName)) {
            pLisener.onCancel(pContext.getString(R.string.act_load_exception));
            return;
        }
        mContext = pContext;
        // Options are rebuilt on each call; no notification bar is shown, and the open action is
        // given as a class, so OpnAction keeps no state and works only from the context and path
        // passed to open.
        mOptions = new DownloadOptionsBuilder().fileName(mFileName)
                .parentDirPath(AppFactory.instance().getAppRootSdCardDir(mContext))
                .openAction(OpnAction.class)
                .needNotificationBar(false)
                .build();
        DownloadManager.INSTANCE.start(pContext, pPath, mOptions);
    }

    public static class OpnAction implements OpenAction {

        @Override
        public void open(Context pContext, String filePath) {
            // The intent comes from ActFileHelp.openFile for the downloaded path and is started
            // from the context given to open.
            Intent intent = ActFileHelp.openFile(filePath);
            pContext.startActivity(intent);
        }
    }
}
