/*
 * Adds an optional thumbnail to a transmittable tile and wraps the thumbnail's download and upload
 * as Rx Observables that report each stage to the attached view. setView accepts only an
 * IThumbViewTransmitProgress, which is what lets both stream builders cast mView without a check.
 * The view must therefore be set before either stream is subscribed. Each stream starts with a
 * source that only fires the start callback and completes empty. concatWith then moves on to the
 * real transfer, which carries the progress, error and completion callbacks. mThumbFile starts
 * null and is not assigned here; the upload stream treats null as nothing to upload.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.CSFileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 
 *	缩略图定义类, 用于实现自定义缩略图时的基类
 *	<p>
 * 	特定类型的{@link ITile}可能存在需要缩略图的情况
 * 	此时需要对ThumbTile进行额外支持
 */
public abstract class BaseThumbTile extends BaseTransmittableTile{

    /**
     *	缩略图文件
     */
    protected ThumbFile mThumbFile = null;


    /**
     * The constructors only forward to BaseTransmittableTile: the File variants have their path,
     * name and size read from the file there, and the String variants pass the path up unchanged.
     */
    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String filePath) {
        super(context, container, filePath);
    }

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String filePath, @NonNull ITileRemovedListener removedListener) {
        super(context, container, filePath, removedListener);
    }

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file) {
        super(context, container, file);
    }

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file, @NonNull ITileRemovedListener removedListener) {
        super(context, container, file, removedListener);
    }

    /**
     *	对于BaseThumbTile的ITileView来说, 其实现必须为 {@link IThumbViewTransmitProgress}
     */
    @Override
    public void setView(ITileView view) {
        // This check makes the IThumbViewTransmitProgress casts below hold. super.setView then
        // applies the ITileViewUploadProgress check, so an accepted view must pass both.
        if(!(view instanceof IThumbViewTransmitProgress)){
            throw new IllegalArgumentException("ThumbTile Must Work with IThumbViewTransmitProgress");
        }
        super.setView(view);
    }


    /**
     * <p>获取当前BaseThumbTile的所携带的{@link ThumbFile}引用
     * @return 缩略图文件封装类
     */
    public ThumbFile getThumbFile(){
        // Returns null until the field is assigned outside this class.
        return mThumbFile;
    }


    /**
     * <p>获取预览下载传输的Observable
     * <p>默认实现中, 将首先执行onThumbDownloadStart()回调
     * <p>在下载时, 会执行onThumbDownloadProgress回调返回进度
     * <p>在出错的时候, 会执行onThumbDownloadError回调返回发生的错误信息
     * <p>在完成时, 会执行onThumbDownloadCompleted()
     * @return Thumb下载传输的Observable实现
     */
    public Observable<DownloadProgress> getPreviewDownloadObservable(){
        // The thumbnail's own download Observable is obtained when this method is called, but
        // nothing runs until subscription. No scheduler is set here, so the view callbacks run on
        // whatever threads the subscriber and ThumbFile's stream use.
        return Observable
                .create(new Observable.OnSubscribe<DownloadProgress>() {
                    @Override
                    public void call(Subscriber<? super DownloadProgress> subscriber) {
                        ((IThumbViewTransmitProgress)mView).onThumbDownloadStart();
                        // This completes without emitting, so the stream's first item comes from
                        // the thumbnail download that concatWith subscribes to next.
                        subscriber.onCompleted();
                    }
                })
                .concatWith(
                        mThumbFile.getDownloadObservable(getContext())
                                .doOnNext(new Action1<DownloadProgress>() {
                                    @Override
                                    public void call(DownloadProgress uploadProgress) {
                                        // Null progress items are skipped, so the view is only
                                        // given real values.
                                        if(uploadProgress != null){
                                            ((IThumbViewTransmitProgress)mView).onThumbDownloadProgress(uploadProgress.getProgress());
                                        }
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    // doOnError only observes the error: the view is told, and the
                                    // same error still reaches the subscriber.
                                    @Override
                                    public void call(Throwable throwable) {
                                        ((IThumbViewTransmitProgress)mView).onThumbDownloadError(throwable);
                                    }
                                })
                                .doOnCompleted(new Action0() {
                                    // This runs only when the download completes normally; a
                                    // failed download fires onThumbDownloadError instead and never
                                    // this.
                                    @Override
                                    public void call() {
                                        ((IThumbViewTransmitProgress)mView).onThumbDownloadCompleted();
                                    }
                                })
                ) ;
    }

    /**
     * <p>获取预览上传传输的Observable
     * <p>默认实现中, 将首先执行Android MainThead的调度, 执行onThumbUploadStart()的回调
     * <p>上传任务开始后执行, 返回当前上传的进度, 同时根据内部实现指定完成与错误回调
     * @return Thumb上传传输的Observable实现
     */
    public Observable<UploadProgress> getPreviewUploadObservable(){

        //当没有指定封面时, 我们可以认为其不需要上传, 并直接完成
        if(mThumbFile == null){
            // just(null) emits a single null item and then completes, so the subscriber gets a
            // null UploadProgress rather than an empty stream, and no thumbnail callbacks fire.
            return Observable.just(null);
        }

        return Observable
                .create(new Observable.OnSubscribe<UploadProgress>() {
                    @Override
                    public void call(Subscriber<? super UploadProgress> subscriber) {
                        ((IThumbViewTransmitProgress)mView).onThumbUploadStart();
                        // The start step emits nothing and completes, which tells concatWith to
                        // subscribe to the transfer.
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatWith(
                        CSFileTransmitter.INSTANCE.uploadFile((Uploadable) mThumbFile, getContext())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<UploadProgress>() {
                                    @Override
                                    public void call(UploadProgress uploadProgress) {
                                        // As with the download, null progress items are not
                                        // forwarded to the view.
                                        if(uploadProgress != null){
                                            ((IThumbViewTransmitProgress)mView).onThumbUploadProgress(uploadProgress.getProgress());
                                        }
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    // The view is told of the failure, and the error keeps going
                                    // to the subscriber; onThumbUploadCompleted is then not
                                    // called.
                                    @Override
                                    public void call(Throwable throwable) {
                                        ((IThumbViewTransmitProgress)mView).onThumbUploadError(throwable);
                                    }
                                })
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        ((IThumbViewTransmitProgress)mView).onThumbUploadCompleted();
                                    }
                                })
                ) ;
    }

}
