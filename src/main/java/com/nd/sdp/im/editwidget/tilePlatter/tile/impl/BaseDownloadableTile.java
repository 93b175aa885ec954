/*
 * Base for tiles backed by a file in the CS content service, named by mDentryID, with a local copy
 * at mFolderName/mFileName. A click checks whether that local file exists and passes control to
 * one of two empty hooks that subclasses fill in. getDownloadObservable first tells the view on
 * the main thread that the download has started, then runs the CSFileTransmitter download. That
 * download is handed this tile as the Downloadable, which supplies the URL, size, folder, name and
 * MD5 through its getters. Progress, errors and completion come back on the main thread and go to
 * the view, which must implement ITileViewDownloadProgress.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.CSFileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.utils.StackTraceLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 可下载瓦片基类<br/>
 */
public abstract class BaseDownloadableTile extends BaseRemovableTile implements Downloadable {

    /**
     * An empty string means the value is unset: getPath and getDownloadUrl return "" when the
     * parts they need are empty. mFolderName is public and can be reassigned; BaseIMImageTile
     * points it at its compressed copy.
     */
    protected String mDentryID = "";
    public String mFolderName = "";
    protected String mFileName = "";
    protected long mFileSize = 0;
    protected String mMd5 = "";

    /**
     * 瓦片构造方法，该类瓦片是只可下载的，不可上传<br/>
     *
     * @param context 上下文
     * @param platter 所从属的板块
     */
    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter) {
        super(context, platter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 瓦片构造方法，该类瓦片是只可下载的，不可上传<br/>
     *
     * @param context        上下文
     * @param platter        所从属的板块
     * @param removeListener 移除回调监听
     */
    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, removeListener);
    }


    /**
     * 瓦片构造方法，该类瓦片是只可下载的，不可上传<br/>
     *
     * @param context 上下文
     * @param platter 所从属的板块
     * @param dentry  CS文件服务ID
     */
    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentry) {
        super(context, platter);
        // Only the dentry constructors set mDentryID, storing the value from
        // ParamUtils.checkStringNotEmpty. The other constructors leave it empty, so getDownloadUrl
        // returns "".
        mDentryID = ParamUtils.checkStringNotEmpty(dentry, "BaseDownloadableTile Can not work with empty dentry id");
    }


    /**
     * 瓦片构造方法，该类瓦片是只可下载的，不可上传<br/>
     *
     * @param context        上下文
     * @param platter        所从属的板块
     * @param dentry         CS文件服务ID
     * @param removeListener 移除监听
     */
    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentry, @NonNull ITileRemovedListener removeListener) {
        super(context, platter, removeListener);
        mDentryID = ParamUtils.checkStringNotEmpty(dentry, "BaseDownloadableTile Can not work with empty dentry id");
    }


    /**
     * 瓦片显示视图只能跟ITileViewDownloadProgress配合使用<br/>
     *
     * @param contentView ITileViewDownloadProgress 接口的实现
     */
    @Override
    public void setView(ITileView contentView) {
        // The download callbacks cast mView to ITileViewDownloadProgress, and that cast depends on
        // this check.
        if (!(contentView instanceof ITileViewDownloadProgress)) {
            throw new IllegalArgumentException("Downloadable Tile Must work with ITileViewDownloadProgress");
        }
        super.setView(contentView);
    }


    /**
     * 获取文件本地存储路径<br/>
     */
    public String getPath() {
        // Folder "/a" and name "b.jpg" give "/a/b.jpg". If either part is empty the result is "",
        // not a partial path.
        return (TextUtils.isEmpty(getStoreFolder()) || TextUtils.isEmpty(getStoreName())) ? "" : getStoreFolder() + File.separator + getStoreName();
    }

    @Override
    public void onClick(View v) {
        // An empty path skips the file check, so tiles with no local location always take the
        // not-exists branch.
        if (!TextUtils.isEmpty(getPath()) && new File(getPath()).exists()) {
            procClickOnExistFile(getPath());
        } else {
            procClickOnNotExistFile();
        }
    }

    /**
     * 如果文件已经存在<br/>
     *
     * @param path 文件路径
     */
    protected void procClickOnExistFile(String path) {

    }

    /**
     * 如果文件不存在<br/>
     */
    protected void procClickOnNotExistFile() {

    }

    @Override
    public Observable<CSSession> getDownloadSessionObservable() {
        return Observable.just(null);
    }

    @Override
    public Observable<DownloadProgress> getDownloadObservable(@NonNull final Context context) {
        // This source calls onDownloadStart and completes without emitting anything. concatWith
        // therefore subscribes to the download only afterwards, so the view sees the start before
        // any progress.
        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(Subscriber<? super DownloadProgress> subscriber) {
                onDownloadStart();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatWith(CSFileTransmitter.INSTANCE.downloadFile(BaseDownloadableTile.this, context).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<DownloadProgress>() {
                            @Override
                            public void call(DownloadProgress progress) {
                                onDownloadProgress(progress);
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The call stack is logged and the view is told. doOnError does
                                // not swallow the error, so it still reaches the subscriber.
                                StackTraceLogger.logCallStack();
                                onDownloadError(throwable);
                            }
                        })
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                onDownloadCompleted();
                            }
                        }));
    }

    @Override
    public String getDownloadUrl() {
        // With an empty id this returns "" without asking CsManager. Otherwise every range
        // argument is passed as null.
        return TextUtils.isEmpty(mDentryID) ? "" : CsManager.getDownCsUrlByRange(mDentryID, null, null, null, null, null, null);
    }

    @Override
    public long getSize() {
        return mFileSize;
    }

    @Override
    public String getStoreFolder() {
        return mFolderName;
    }

    @Override
    public String getStoreName() {
        return mFileName;
    }

    @Override
    public String getMD5() {
        return mMd5;
    }

    /**
     * 获取CS服务文件ID<br/>
     */
    public String getDentryID() {
        return mDentryID;
    }

    /**
     * 下载开始<br/>
     */
    protected void onDownloadStart() {
        ((ITileViewDownloadProgress) mView).onDownloadStart();
    }


    /**
     * 下载进度<br/>
     */
    protected void onDownloadProgress(DownloadProgress progress) {
        // A detached view or a null progress item is skipped. onDownloadStart, by contrast, uses
        // mView without a null check.
        if (getView() != null && progress != null) ((ITileViewDownloadProgress) mView).onDownloadProgress(progress.getProgress());
    }


    /**
     * 下载完成<br/>
     */
    protected void onDownloadCompleted() {
        if (getView() != null) {
            // The subclass hook runs only while a view is attached, and before the view hears that
            // the download finished.
            procFileDownloadCompleted();
            ((ITileViewDownloadProgress) getView()).onDownloadCompleted();
        }
    }

    protected void procFileDownloadCompleted() {

    }


    /**
     * 下载出错<br/>
     */
    protected void onDownloadError(Throwable e) {
        // With no view attached the error is dropped here, but it still reaches the stream's
        // subscriber.
        if (getView() != null) ((ITileViewDownloadProgress) getView()).onDownloadError(e);
    }
}
