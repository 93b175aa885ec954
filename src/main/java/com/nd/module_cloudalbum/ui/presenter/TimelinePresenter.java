/*
 * Runs the timeline screen's server operations on an io thread and reports each outcome to a
 * TimelineListener on the Android main thread: loading a date range of the timeline, saving
 * selected photos to the gallery, fetching album ids and deleting photos. loadTimeline,
 * downloadPhotos and deletePhotos first put the view into a progress state, then turn success into
 * a view update and failure into a message from ErrorMessageUtil with a fallback string for that
 * operation. Every subscription made is added to one CompositeSubscription, which onRefresh passes
 * to the helper for unsubscribing.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.ui.callback.TimelineView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TimelinePresenter implements TimelineView{
    private final TimelineListener view;

    private CompositeSubscription subscriptions;

    public TimelinePresenter(TimelineListener view) {
        this.view = view;
        // The field is still null when passed, so the presenter keeps whichever composite the
        // helper returns for it.
        this.subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    public void loadTimeline(final TimeLineItems item, final String fromDate, final String toDate) {
        // Refreshing is switched on before the request and switched off in onCompleted on success
        // or in onError on failure.
        view.setRefreshing(true);

        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<TimeLineItems>() {
                    @Override
                    public void call(Subscriber<? super TimeLineItems> subscriber) {
                        try {
                            // Whatever the API returns, null included, is passed straight to
                            // view.showTimeline.
                            subscriber.onNext(AlbumApi.fetchTimeLine(item,
                                    fromDate, toDate, view.getAlbumOwner()));
                        } catch (ResourceException e) {
                            Log.e("CloudalbumGroupTimeLin", "Exception: ", e);
                            subscriber.onError(e);
                        }
                        // Runs after onError too; RxJava's wrapping subscriber drops it once a
                        // terminal event has been delivered.
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TimeLineItems>() {
                    @Override
                    public void onNext(TimeLineItems timeLineItems) {
                        view.showTimeline(timeLineItems);
                    }

                    @Override
                    public void onCompleted() {
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setRefreshing(false);
                        String errMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_gettimeline_failed);
                        view.showDate(errMsg);
                    }
                });

        subscriptions.add(subscription);
    }

    public void downloadPhotos(final ArrayList<PhotoExt> photos) {
        // Shows the downloading text; hideLoading in onCompleted or onError ends this state.
        view.showTotal(R.string.cloudalbum_downloading);

        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        boolean result = false;
                        try {
                            // Photos are saved one at a time and the loop stops at the first
                            // failed save, so three photos whose second save fails emit false and
                            // the third is never tried; an empty list also emits false.
                            for (int i = 0; i < photos.size(); i ++) {
                                Photo photo = photos.get(i).getPhoto();
                                AlbumApi.getDownloadUrl(photo.getPhotoId(),view.getAlbumOwner());
                                result = ImageFileUtil.saveImageToGallery(photo, false,
                                        LocalPathUtil.getInstance().getEnvType(), view.getAlbumOwner());

                                if (!result) {
                                    break;
                                }
                            }
                            subscriber.onNext(result);
                        } catch (ResourceException e) {
                            Log.e("CloudalbumGroupTimeLin", "Exception: ", e);
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The save outcome is passed to setLoadMoreEnabled: true only if every
                        // photo was saved.
                        view.setLoadMoreEnabled(aBoolean);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Shown when the API throws ResourceException during the loop, with the
                        // download failure string as fallback.
                        String errMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                        view.showDate(errMsg);
                    }
                });

        subscriptions.add(subscription);
    }

    public void loadAlbumIds() {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<ArrayList<String>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<String>> subscriber) {
                        ArrayList<String> albumIds = new ArrayList<>();
                        try {
                            // Album entries that are null are skipped, so the id list holds only
                            // non-null albums in the server's order.
                            List<Album> albums = AlbumApi.getAllAlbums("2", view.getAlbumOwner());
                            for (Album album : albums) {
                                if (album != null) {
                                    albumIds.add(album.getAlbumId());
                                }
                            }
                            subscriber.onNext(albumIds);
                        } catch (ResourceException e) {
                            // On ResourceException nothing is emitted, so the view gets no
                            // callback and the error is only logged.
                            Log.e("CloudalbumGroupTimeLin", "Exception: ", e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<String> strings) {
                        // The collected album ids are handed to view.deletePhotos.
                        view.deletePhotos(strings);
                    }
                });

        subscriptions.add(subscription);
    }

    public void deletePhotos(final ArrayList<PhotoExt> deletePhotos) {
        // A null or empty selection shows nothing and sends no request.
        if (deletePhotos != null && !deletePhotos.isEmpty()) {
            view.showTotal(R.string.cloudalbum_deleting);

            Subscription subscription = Observable
                    .create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            List<String> photoIds = new ArrayList<>();
                            // Entries with a null item, null photo or empty photo id are dropped,
                            // so three selected photos where one has an empty id send two ids.
                            for (int i = 0; i < deletePhotos.size(); i ++) {
                                if (deletePhotos.get(i) != null && deletePhotos.get(i).getPhoto() != null
                                        && !TextUtils.isEmpty(deletePhotos.get(i).getPhoto().getPhotoId())) {
                                    photoIds.add(deletePhotos.get(i).getPhoto().getPhotoId());
                                }
                            }

                            try {
                                // The API's Boolean result is emitted as is and then drives the
                                // empty-state visibility.
                                Boolean result = AlbumApi.deleteAlbumInteractions(photoIds,
                                        view.getAlbumOwner());
                                subscriber.onNext(result);
                            } catch (ResourceException e) {
                                Log.e("CloudalbumGroupTimeLin", "Exception: ", e);
                                subscriber.onError(e);
                            }
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            view.setEmptyVisible(aBoolean);
                        }

                        @Override
                        public void onCompleted() {
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            // Shown on ResourceException, with the delete failure string as
                            // fallback.
                            String errMsg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_delete_photo_failed);
                            view.showDate(errMsg);
                        }
                    });

            subscriptions.add(subscription);
        }
    }
}
