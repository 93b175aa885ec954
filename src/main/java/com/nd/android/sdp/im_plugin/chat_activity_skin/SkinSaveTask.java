/*
 * Persists a finished download's file path under the current user's uid and the item's dentry id.
 * A later downloadMissingSkins finds this path through DownloadPathStore.getDownloadPath and
 * checks its md5 instead of downloading again.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.DownloadPathStore;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;

/**
 * 【3】存储下载完成的皮肤本地路径
 */

class SkinSaveTask implements Observable.OnSubscribe<Void> {

    final ChatSkinManager manager;

    final BackgroundConfigItem item;
    final IDownloadInfo info;

    SkinSaveTask(ChatSkinManager manager, BackgroundConfigItem item, IDownloadInfo info) {
        this.manager = manager;
        this.item = item;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        runSave(subscriber);
    }

    //子线程
    public void runSave(Subscriber<? super Void> subscriber) {
        // The uid is read from the current user at save time; the path comes from the download
        // info recorded in handleDownloaded.
        DownloadPathStore.saveDownloadPath(
                AppFactory.instance().getApplicationContext(),
                "" + UCManager.getInstance().getCurrentUser().getUser().getUid(),
                item.getDentryIdAndroid(),
                info.getFilePath());
    }
}
