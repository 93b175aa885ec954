/*
 * Drives the photo detail screen through the AlbumDetailListener given to the constructor. Each
 * action wraps one blocking album, photo or task call in an Observable that runs on an io thread
 * and reports to the listener on the main thread; loadPortrait uses the Observable from AlbumRx as
 * it is. The cover, edit and delete actions first call showCount with the loading string, then
 * call showEmpty from their result or error callbacks. Every subscription goes into one
 * CompositeSubscription that onRefresh unsubscribes, and the listener supplies the album owner,
 * read on the io thread when each request runs.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.AlbumRx;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.ui.callback.AlbumDetailView;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoDetailPresenter implements AlbumDetailView {
    /**
     * Target of every result, error and loading call, and the source of the album owner used by
     * each API request.
     */
    private final AlbumDetailView.AlbumDetailListener view;
    /**
     * Holds the subscription of every action so that onRefresh can cancel the whole set at once.
     */
    private CompositeSubscription subscriptions;

    public PhotoDetailPresenter(AlbumDetailView.AlbumDetailListener view) {
        this.view = view;
        this.subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // Unsubscribing stops the result callbacks of any requests still pending, so they cannot
        // reach the view after a refresh.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * Makes image the cover of album by updating the album with its current title and the new
     * image. On success the view gets showEmpty and then showAlbum with the album returned by the
     * server.
     */
    public void setAlbumCover(final Album album, final Image image) {
        view.showCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Album> subscriber) {
                // Starts as null because it is read after the try block, and Java requires it to
                // be definitely assigned there.
                Album albumList = null;
                try {
                    // The owner comes from the view and is read on the io thread, at the moment
                    // this request runs.
                    albumList = AlbumApi.updateAlbum(album, album.getTitle(), image, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudablumPhotoDetailP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(albumList);
                subscriber.onCompleted();
            }

        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Album>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // On success showEmpty is called both here and in onNext, first from onNext and
                // then from here.
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                // showEmpty runs before the error text is shown, in the reverse of the order used
                // in updatePhoto's error path.
                view.showEmpty();
                String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_photo_setcover_failed);
                view.showError(errorMsg);
            }

            @Override
            public void onNext(Album album) {
                view.showEmpty();
                view.showAlbum(album);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Saves a new title and description for photo and shows the photo returned by PhotoOperator.
     * The Observable emits onNext or onError but never onCompleted, which is why the empty
     * onCompleted is never reached.
     */
    public void updatePhoto(final Photo photo, final String title, final String description) {
        view.showCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                try {
                    // The updated photo is emitted directly, so a ResourceException means no
                    // onNext is sent at all.
                    subscriber.onNext(PhotoOperator.updatePhoto(photo, title, description, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudablumPhotoDetailP", "Exception: ", e);
                    subscriber.onError(e);
                }
            }

        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Photo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error text is shown first and showEmpty second; on success showEmpty comes
                // before showPhoto.
                String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_update_photo_faile);
                view.showError(errorMsg);
                view.showEmpty();
            }

            @Override
            public void onNext(Photo photo) {
                view.showEmpty();
                view.showPhoto(photo);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Deletes one photo by id and calls onLoadMore on the view when the API returns true. A false
     * result only calls showEmpty.
     */
    public void deletePhoto(final String photoId) {
        view.showCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The single id is put in a new list because deleteAlbumInteractions takes a list
                // of ids and the owner.
                List<String> photoIdList = new ArrayList<>();
                photoIdList.add(photoId);
                try {
                    subscriber.onNext(AlbumApi.deleteAlbumInteractions(photoIdList, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudablumPhotoDetailP", "Exception: ", e);
                    subscriber.onError(e);
                }
                // onCompleted runs after either onNext or onError, but the subscriber's
                // onCompleted does nothing.
                subscriber.onCompleted();
            }

        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_delete_photo_failed);
                view.showError(errorMsg);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.showEmpty();
                if (aBoolean) {
                    view.onLoadMore();
                }
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Lists the photos of albumId for userId, filtered by photosType and sorted by orderType.
     * Unlike the write actions, it shows no loading message and never calls showEmpty; the list
     * goes straight to showPhotoList.
     */
    public void loadPhotos(final String albumId, final String userId,
                           final OrderTypePhotos.PhotosType photosType,
                           final OrderTypePhotos.OrderType orderType) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<PhotoExt>> subscriber) {

                // Starts as null because it is read after the try block, where Java requires
                // definite assignment.
                List<PhotoExt> photoList = null;
                try {
                    photoList = PhotoOperator.listAllPhotos(albumId, userId, photosType, orderType, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudablumPhotoDetailP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(photoList);
                subscriber.onCompleted();
            }

        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhotoExt>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the error text is shown; no loading state is changed here because none was
                // set.
                String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_failure);
                view.showError(errorMsg);
            }

            @Override
            public void onNext(List<PhotoExt> images) {
                view.showPhotoList(images);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Requests a download URL for photoId from AlbumApi. On success the view gets showEmpty and
     * dismissLoading, and on failure it gets showEmpty and an error message. No loading message is
     * shown before the request.
     */
    public void downloadPhoto(final String photoId, final boolean original, final String fileName) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // The URL string is emitted to onNext, which receives it as s.
                    subscriber.onNext(AlbumApi.getDownloadUrl(photoId, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudablumPhotoDetailP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
                String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                view.showError(errorMsg);
            }

            @Override
            public void onNext(String s) {
                view.showEmpty();
                view.dismissLoading();
            }
        });
        subscriptions.add(subscription);
    }

    public void loadPortrait() {
        // Threading is left to AlbumRx.fetchPhotoExt. No subscribeOn or observeOn is applied here,
        // so the callbacks run on whatever scheduler that Observable uses.
        Subscription subscription = AlbumRx.fetchPhotoExt(view.getAlbumOwner())
                .subscribe(new Subscriber<PhotoExt>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_portrait_failed);
            }

            @Override
            public void onNext(PhotoExt photoExt) {
                // Each PhotoExt emitted for the album owner is passed to showPhotoExt.
                view.showPhotoExt(photoExt);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the current task status without an owner argument. Only a successful result reaches
     * the view, through showTaskStatus, because onError is empty.
     */
    public void loadTaskStatus() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetTaskStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {

                try {
                    // getTaskStatus is the only call in this class that is not given
                    // view.getAlbumOwner().
                    subscriber.onNext(PhotoOperator.getTaskStatus());
                } catch (ResourceException e) {
                    Log.e("CloudablumPhotoDetailP", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }

        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultGetTaskStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultGetTaskStatus resultGetTaskStatus) {
                view.showTaskStatus(resultGetTaskStatus);
            }
        });
        subscriptions.add(subscription);
    }
}
