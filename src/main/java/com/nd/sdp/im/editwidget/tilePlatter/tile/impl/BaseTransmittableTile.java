/*
 * Adds upload to a downloadable tile. It records a local file's path, folder, name and size, and
 * builds an upload Observable. That Observable checks the file, computes a missing MD5, and then
 * hands the tile itself to CSFileTransmitter as the Uploadable. Each upload stage goes to the view
 * through the overridable onUpload* hooks, whose casts hold because setView accepts only an
 * ITileViewUploadProgress. Subclasses report through isNeedUpload whether an upload is wanted.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.CSFileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;
import com.nd.sdp.im.editwidget.utils.FileDigestUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 适配基于 {@link File} 的Tile的基本文件传输定义
 */
public abstract class BaseTransmittableTile extends BaseDownloadableTile implements Uploadable {

    public static final String TAG ="BaseTransmittableTile";

    /**
     * initWithFile sets this; the String constructors do not, so with them it stays empty.
     */
    protected String mFilePath = "";

    /**
     * The parent is built without a path, and the file is then validated and read by initWithFile.
     */
    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file) {
        super(context, container);
        initWithFile(file);
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file, @NonNull ITileRemovedListener removedListener) {
        super(context, container, removedListener);
        initWithFile(file);
    }

    /**
     * initWithFile is not called on this path, so mFilePath stays empty.
     */
    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String filePath) {
        super(context, container, filePath);

    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String filePath, @NonNull ITileRemovedListener removedListener) {
        super(context, container, filePath, removedListener);
    }

    /**
     *	文件的初始化
     *	获取文件的相对信息, 比如路径, 单体大小等等
     */
    protected void initWithFile(@NonNull File file){
        // The file is validated before its fields are read. For example, /sdcard/pic/a.jpg gives
        // folder /sdcard/pic, name a.jpg, and its byte length as the size.
        ParamUtils.checkFileExist(file,"can not work with not exist file");
        mFilePath = file.getAbsolutePath();
        mFolderName= file.getParentFile().getAbsolutePath();
        mFileName = file.getName();
        mFileSize = file.length();
    }



    // ======== Uploader Method ==========

    /**
     * 当设置上传所需要的View的时候, 我们应该约束其实现, 使View的实现必须为 {@link ITileViewUploadProgress} 或者继承相关类
     * @param view
     */
    @Override
    public void setView(ITileView view) {
        // This rejects other views, so the ITileViewUploadProgress casts in the onUpload* hooks
        // cannot fail on a view set through here.
        if(!(view instanceof ITileViewUploadProgress)){
            throw new IllegalArgumentException("TransmittbleTile Work with ITileViewUploadProgress");
        }
        super.setView(view);
    }

    @Override
    public void setDentryID(String dentryID){
        mDentryID = dentryID;
    }

    /**
     * <p>此处可以获取上传的Observable接口实现
     * <p>默认实现将会经历
     * 	<li>1.获取文件并判断是否存在, 若不存在将会通知错误
     * 	<li>2.若MD5无法获取, 则利用{@link FileDigestUtils}进行获取
     * 	<li>3.交由 {@link CSFileTransmitter}进行上传
     *
     * @param context 任务所执行的Context
     * @return 传输任务的实现
     */
    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull final Context context) {
        // At subscription the prepare step runs on the io scheduler: it resolves getPath() then,
        // checks the file, and fills in the MD5 if needed.
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {

                //1.判断文件是否存在
                File file = new File(getPath());
                if(!file.exists()){
                    // A missing file ends the stream here, before any transfer; the error still
                    // passes through doOnError, so onUploadError is called.
                    subscriber.onError(new RuntimeException("File not exist"));
                    return;
                }

                // The one item this step emits carries the tile itself with progress -1, meaning
                // not yet known. It flows through doOnNext, so the view also receives a -1
                // progress.
                UploadProgress uploadProgress = new UploadProgress();

                uploadProgress.setData(BaseTransmittableTile.this);
                // -1 表示进度尚未确定
                uploadProgress.setProgress(-1);
                //2. 计算MD5(若不存在)
                if(TextUtils.isEmpty(getMD5())){
                    //若没有MD5, 那么我们在上传前进行 MD5的计算并存储
                    try {
                        // The computed MD5 is stored in mMd5, so a later upload of the same tile
                        // skips this step.
                        mMd5 = FileDigestUtils.computeMd5(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed digest ends the stream with that error, so the transmitter
                        // never runs.
                        subscriber.onError(e);
                        return;
                    }
                }

                subscriber.onNext(uploadProgress);
                // Completing here is what makes concatWith move on to the transmitter's stream.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // This runs when the prepare step completes, on the main thread: the file
                        // exists and the MD5 is known, and the transfer is about to start.
                        onUploadStart();
                    }
                })
                .concatWith(CSFileTransmitter.INSTANCE.uploadFile((Uploadable) BaseTransmittableTile.this, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<UploadProgress>() {
                    @Override
                    public void call(UploadProgress uploadProgress) {
                        onUploadProgress(uploadProgress);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        onUploadCompleted();
                    }
                });
    }

    protected void onUploadStart(){
        // Each hook does nothing when no view is attached; onUploadProgress also skips null items.
        if(getView() != null){
            ((ITileViewUploadProgress)getView()).onUploadStart();
        }
    }
    protected void onUploadProgress(UploadProgress uploadProgress){
        if(getView() != null && uploadProgress != null) {
            ((ITileViewUploadProgress)getView()).onUploadProgress(uploadProgress.getProgress());
        }
    }

    protected void onUploadCompleted(){
        if(getView() != null){
            ((ITileViewUploadProgress)getView()).onUploadCompleted();
        }
    }

    protected void onUploadError(Throwable throwable){
        if(getView() != null){
            // The message is logged only when a view is attached; with no view the error is
            // neither logged nor forwarded.
            Log.e("platter", "onUploadError:" + throwable.getMessage());
            ((ITileViewUploadProgress)getView()).onUploadError(throwable);
        }
    }

    /**
     * 判断是否需要上传
     * @return
     */
    public abstract boolean isNeedUpload();
}
