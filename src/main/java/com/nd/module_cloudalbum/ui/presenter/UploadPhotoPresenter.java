/*
 * Handles photo uploads and fetches the album and session data an upload screen needs. Each public
 * method runs one blocking PhotoOperator, AlbumApi or SessionManager call inside an RxJava
 * Observable on the io scheduler. Results reach the SessionListener on the Android main thread,
 * usually with showCount before the call and showEmpty once a result or error arrives. All
 * Subscriptions go into one CompositeSubscription, which onRefresh passes to
 * RxSchedulerUtil.unsubscribeQuietly. loadAlbums is the only method that keeps state between
 * calls: it refills the shared albums list.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.sdk.operation.SessionManager;
import com.nd.module_cloudalbum.ui.callback.SessionView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 图片上传
 */

public class UploadPhotoPresenter implements SessionView{

    /**
     * Read on io threads inside each call() for the album owner, and receives every progress,
     * result and error callback on the main thread.
     */
    private final SessionView.SessionListener view;
    /**
     * Filled by loadAlbums in onCompleted and handed to the view there. It is created
     * once and refilled on each load.
     */
    private final ArrayList<Album> albums;
    /**
     * Holds every upload and load Subscription so that onRefresh can stop them together.
     */
    private CompositeSubscription subscriptions;

    public UploadPhotoPresenter(SessionView.SessionListener view) {
        albums = new ArrayList<>();
        this.view = view;
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        // Only unsubscribes. The field is never reassigned, so later calls keep adding to this
        // composite.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * 图片上传  从本地路径
     * @param context
     * @param filePath
     * @param albumId
     * @param photoName
     * @param remark
     */
    public void uploadPhoto(final Context context, final String filePath, final String albumId, final String photoName, final String remark) {
        // Shows the uploading status. Only the non-null photo path and the error path clear it
        // with showEmpty.
        view.showCount(R.string.cloudalbum_uploading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                try {
                    // A null result is passed on as onNext(null), which the subscriber treats as a
                    // finished session, not as a failure.
                    Photo photo = PhotoOperator.uploadPhotoFromFile(albumId, filePath, photoName, remark, view.getAlbumOwner());
                    if (photo == null) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onNext(photo);
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                } catch (DaoException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    // A DaoException with status code 400 is handled like a null result and ends
                    // in finishSession. Any other code goes to onError. This method never emits
                    // onCompleted, and the subscriber's onCompleted is empty.
                    if (e.getStatus().getCode() == 400) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Photo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error text is shown first, then the uploading status is
                        // cleared.
                        String msg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_upload_photo_failure);
                        view.showError(msg);
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Photo photo) {
                        // A null photo ends the session through finishSession without showEmpty. A
                        // real photo clears the status and is shown with showPhotoInfo.
                        if (photo == null) {
                            view.finishSession();
                        } else {
                            view.showEmpty();
                            view.showPhotoInfo(photo);
                        }
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * 图片上传   从云盘中获取
     * @param entry
     * @param albumId
     * @param photoName
     */
    public void uploadDentry(final Dentry entry,final String albumId, final String photoName, final String photoDes, final String extra) {
        view.showCount(R.string.cloudalbum_uploading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                try {
                    // The result goes straight to showPhotoInfo, with no null check and no special
                    // case for status 400.
                    subscriber.onNext(PhotoOperator.uploadPhotoFromDentry(entry, albumId ,photoName, photoDes, extra, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                } catch (DaoException e) {
                    // A DaoException is logged and passed to onError like a ResourceException.
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                }
                // RxJava ignores onCompleted after onError, so a failed upload runs only onError.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Photo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        String msg = ErrorMessageUtil.getErrorMessage(e,R.string.cloudalbum_upload_photo_failure);
                        view.showError(msg);
                    }

                    @Override
                    public void onNext(Photo photo) {
                        view.showEmpty();
                        view.showPhotoInfo(photo);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 添加相册接口
     * @param albumName
     */
    public void addAlbum(final String albumName) {
        view.showCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    // Creates an album with the given name and 0 as the second argument. The
                    // created Album goes to showAlbumDetail. A failure goes to showSessionError
                    // with the add-album failure text.
                    subscriber.onNext(AlbumApi.createAlbum(albumName, 0, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Album>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        String msg = ErrorMessageUtil.getErrorMessage(e,R.string.cloudalbum_add_album_failure);
                        view.showSessionError(msg);
                    }

                    @Override
                    public void onNext(Album album) {
                        view.showEmpty();
                        view.showAlbumDetail(album);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * 创建物理相册
     * @param albumName 相册名
     * @param conversationId 会话id
     */
    public void loadAlbum(final String albumName, final String conversationId) {
        // No status text is shown before this request, yet showEmpty is still called on both
        // outcomes.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                try {
                    // albumName, conversationId and the fixed value 4 are passed to
                    // createPilotAlbum unchanged.
                    subscriber.onNext(AlbumApi.createPilotAlbum(albumName, conversationId, 4, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Album>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        // Failure is reported only as showAlbumDetail2(null), with no error
                        // message, so a null argument is the view's only sign of failure.
                        view.showAlbumDetail2(null);
                    }

                    @Override
                    public void onNext(Album album) {
                        view.showEmpty();
                        view.showAlbumDetail2(album);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * 获取session
     */
    public void loadSession() {
        // Shows the uploading status text while the session loads. Only the error path calls
        // showEmpty, not the success path.
        view.showCount(R.string.cloudalbum_uploading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Session>() {
            @Override
            public void call(Subscriber<? super Session> subscriber) {
                try {
                    // A DaoException from SessionManager goes to onError, which reports it through
                    // showSessionError with the add-album failure text.
                    subscriber.onNext(SessionManager.getInstance().getSession());
                } catch (DaoException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Session>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        String msg = ErrorMessageUtil.getErrorMessage(e,R.string.cloudalbum_add_album_failure);
                        view.showSessionError(msg);
                    }

                    @Override
                    public void onNext(Session session) {
                        view.showSession(session);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 获取相册列表
     */
    public void loadAlbums() {
        view.showCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                try {
                    AlbumOwner owner = view.getAlbumOwner();
                    // Both lists are fetched before either is emitted, so if the second fetch
                    // fails nothing reaches onNext and only onError runs. The "1" albums are
                    // emitted before the "0" albums.
                    List<Album> temps = AlbumApi.getAllAlbums("1", owner);
                    List<Album> users = AlbumApi.getAllAlbums("0", owner);
                    subscriber.onNext(temps);
                    subscriber.onNext(users);
                } catch (ResourceException e) {
                    Log.e("CloudalbumUploadPhotoP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Album>>() {
                    // A new buffer for each subscribe, so the results of one load never mix with
                    // those of another.
                    private final List<Album> loaded = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        // albums is replaced only here, so after an error it keeps the previous
                        // load. For example, 2 albums from the "1" fetch and 3 from the "0" fetch
                        // give a 5-album list in that order. Two empty or null results give an
                        // empty list.
                        albums.clear();
                        albums.addAll(loaded);
                        view.showEmpty();
                        // The view receives the shared albums list, refilled with this load's
                        // albums.
                        view.showAlbumsList(albums);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                        String msg = ErrorMessageUtil.getErrorMessage(e,R.string.cloudalbum_get_album_list_failure);
                        view.showAlbumListError(msg);
                    }

                    @Override
                    public void onNext(List<Album> objects) {
                        // Null and empty lists are skipped, so only fetched albums accumulate.
                        if (objects != null && !objects.isEmpty()) {
                            loaded.addAll(objects);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
