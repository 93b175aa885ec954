/*
 * Declares the file-handling contract for a chat item bound to one message and file: setData binds
 * them, callers query download info or the local file as RxJava Observables of Pair values, start
 * or pause downloads, retry after a failure, get a video cache, and release resources with
 * destroy.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.util.Pair;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IBaseItemFileManager {
    /**
     * 获取下载信息
     */
    Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo();

    void showLayout();

    void download(boolean forced);


    void pauseDownload();


    void setData(ISDPMessage message, ISDPFile file);


    /**
     * 获取磁盘上的文件
     */
    Observable<Pair<Boolean, File>> getDiskFile();

    /**
     * 点击重新发送，图片视频，消息，文件
     */
    void doOnFailedIconClicked();

    /**
     * 回收资源
     */
    void destroy();

    /**
     * 获取视频缓存图片
     */
    IGetVideoCache getVideoCache();
}
