/*
 * Runs photo uploads and album creation off the main thread for an AlbumUploadListener and reports
 * progress and results back to it. Each request first shows progress on the listener, makes its
 * network call on the RxJava io scheduler, then delivers callbacks on the Android main thread.
 * Every Subscription goes into one shared CompositeSubscription that onRefresh hands to
 * RxSchedulerUtil.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.ui.callback.AlbumUploadView;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 上传图片
 */
public class MultiUploadPresenter implements AlbumUploadView {

    private final AlbumUploadListener view;
    /**
     * Shared by startUpload and createAlbum, which each add their subscription here so onRefresh
     * can reach them together.
     */
    private CompositeSubscription subscriptions;

    public MultiUploadPresenter(AlbumUploadListener listener) {
        this.view = listener;
        // The field is still null at this point, so the helper always receives null, and its
        // result is the composite that later add calls use.
        this.subscriptions = RxSchedulerUtil.ensureComposite(this.subscriptions);
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(this.subscriptions);
    }

    //批量上传选中的图片
    @Override
    public void startUpload(Context context, final String albumId, final ArrayList<String> imagePaths) {
        // A null or empty list does nothing: no progress is shown and no callback reaches the
        // listener.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            this.view.showUploadProgress(imagePaths.size());
            Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
                @Override
                public void call(Subscriber<? super ArrayList<String>> subscriber) {
                    AlbumOwner owner = MultiUploadPresenter.this.view.getAlbumOwner();
                    //上传图片到专辑中
                    subscriber.onNext(PhotoOperator.uploadPhotos(albumId, imagePaths, owner));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                    // Completion and error both end the progress display, so the listener leaves
                    // its uploading state however the upload ends; if uploadPhotos throws, RxJava
                    // routes the exception to onError.
                    MultiUploadPresenter.this.view.finishUpload();
                }

                @Override
                public void onError(Throwable e) {
                    MultiUploadPresenter.this.view.finishUpload();
                }

                @Override
                public void onNext(Object value) {
                    // The upload result is read as the list of failures; with 5 paths, the
                    // listener gets showUploadFailures(5, failures) before onCompleted calls
                    // finishUpload.
                    ArrayList failures = (ArrayList) value;
                    MultiUploadPresenter.this.view.showUploadFailures(imagePaths.size(), failures);
                }
            });
            this.subscriptions.add(subscription);
        }
    }

    public void createAlbum(final String title, final String description, final ArrayList<String> imagePaths) {
        // imagePaths must be non-null because its size is read first; the paths are only handed on
        // to showUploadResult and are not uploaded here.
        this.view.showUploadProgress(imagePaths.size());
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    AlbumOwner owner = MultiUploadPresenter.this.view.getAlbumOwner();
                    //创建专辑
                    subscriber.onNext(AlbumApi.createPilotAlbum(title, description, 4, owner));
                } catch (ResourceException e) {
                    Log.e("CloudalbumMultiUploadP", "Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            // On success nothing runs here, so this method never calls finishUpload; the listener
            // only gets showUploadResult with the new album.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failure is passed on as a null album and a null path list, after the progress
                // display has been ended.
                MultiUploadPresenter.this.view.finishUpload();
                MultiUploadPresenter.this.view.showUploadResult((Album)null, (ArrayList)null);
            }

            @Override
            public void onNext(Object value) {
                Album album = (Album)value;
                //显示专辑上传结果
                MultiUploadPresenter.this.view.showUploadResult(album, imagePaths);
            }
        });
        this.subscriptions.add(subscription);
    }
}
