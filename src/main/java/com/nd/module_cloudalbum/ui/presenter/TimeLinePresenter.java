/*
 * Drives the background work of a timeline screen. Each public method wraps one blocking AlbumApi
 * or image-saving call in an RxJava Observable that runs on the io scheduler and reports back on
 * the Android main thread through the TimelineListListener given to the constructor. Every
 * resulting Subscription is added to one shared CompositeSubscription, which onRefresh passes to
 * RxSchedulerUtil.unsubscribeQuietly. The listener supplies the album owner for each request and
 * receives loading flags, results and error messages.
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
import com.nd.module_cloudalbum.ui.callback.TimelineListView;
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

/**
 * 列表数据的presenter
 */

public class TimeLinePresenter implements TimelineListView {

    /**
     * Read on io threads inside each call() for the album owner, and called on the main thread in
     * every subscriber.
     */
    private final  TimelineListView.TimelineListListener view;
    /**
     * Collects the Subscription of every load, download and delete so that onRefresh can stop them
     * together.
     */
    private CompositeSubscription subscriptions;

    public TimeLinePresenter(TimelineListView.TimelineListListener view) {
        this.view = view;
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        // Only unsubscribes and starts no new load. The field is never reassigned, so later calls
        // keep adding to this same composite.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * 加载timelineList
     * @param items
     * @param fromId
     * @param toId
     */
    public void loadTimeLine(final TimeLineItems items, final String fromId, final String toId) {
        // Set before the request starts. Both onCompleted and onError clear it, so the flag is
        // reset whether the fetch succeeds or fails.
        view.setTimelineLoading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<TimeLineItems>() {
            @Override
            public void call(Subscriber<? super TimeLineItems> subscriber) {
                try {
                    // fetchTimeLine blocks on the io thread and gets items, fromId and toId
                    // unchanged. The returned TimeLineItems goes to showTimelineItems.
                    subscriber.onNext(AlbumApi.fetchTimeLine(items, fromId, toId, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumTimeLinePres", "Exception: ", e);
                    subscriber.onError(e);
                }
                // This line is also reached after onError. RxJava ignores a terminal event that
                // follows the first one, so on failure only onError runs and
                // setTimelineLoading(false) is called once.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TimeLineItems>() {
                    @Override
                    public void onCompleted() {
                        view.setTimelineLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setTimelineLoading(false);
                        // The error text comes from ErrorMessageUtil, given the exception and the
                        // cloudalbum_gettimeline_failed resource, and is shown through
                        // showTimelineDate.
                        String msg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_gettimeline_failed);
                        view.showTimelineDate(msg);
                    }

                    @Override
                    public void onNext(TimeLineItems timeLineItems) {
                        view.showTimelineItems(timeLineItems);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 下载图片
     * @param photos
     */
    public void downloadPhotos(final ArrayList<PhotoExt> photos) {
        view.showTimelineCount(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = false;
                try {
                    // Photos are saved one by one in list order. An empty list skips the loop and
                    // emits false.
                    for (int i = 0; i < photos.size(); i++) {
                        Photo photo = photos.get(i).getPhoto();

                        // Called before each save. A ResourceException here sends the whole batch
                        // to onError, and later photos stay unsaved.
                        AlbumApi.getDownloadUrl(photo.getPhotoId(), view.getAlbumOwner());

                        result = ImageFileUtil.saveImageToGallery(photo, false, LocalPathUtil.getInstance().getEnvType(), view.getAlbumOwner());

                        // Stops at the first failed save. For three photos where the second save
                        // returns false, the third is never tried and onNext receives false.
                        if (!result) {
                            break;
                        }
                    }
                    subscriber.onNext(result);

                } catch (ResourceException e) {
                    Log.e("CloudalbumTimeLinePres", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        view.onRefresh3();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRefresh3();
                        String msg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                        view.showTimelineDate(msg);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Receives true only if the list was non-empty and every photo saved.
                        view.setSelectMode(b);
                    }

                });
        subscriptions.add(subscription);
    }

    public void loadAlbumIds() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
            @Override
            public void call(Subscriber<? super ArrayList<String>> subscriber) {
                ArrayList<String> ids = new ArrayList<>();
                try {
                    // Fetches albums for the current owner with the string argument "2". Null
                    // entries are skipped, and the ids of the others are kept in list order.
                    List<Album> all = AlbumApi.getAllAlbums("2", view.getAlbumOwner());
                    for (Album album : all) {
                        if (album != null) {
                            ids.add(album.getAlbumId());
                        }
                    }
                    // Only onNext is emitted here, never onCompleted. A ResourceException is only
                    // logged, so on failure the view receives nothing.
                    subscriber.onNext(ids);
                } catch (ResourceException e) {
                    Log.e("CloudalbumTimeLinePres", "Exception: ", e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<String> objects) {
                        // The collected ids go to removeTimelinePhotos. onCompleted and onError
                        // are empty, so nothing is shown on failure.
                        view.removeTimelinePhotos(objects);
                    }

                });
        subscriptions.add(subscription);
    }

    public void deletePhotos(final ArrayList<PhotoExt> photos) {
        // A null or empty selection returns before the deleting status is shown and before any
        // request is made.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        view.showTimelineCount(R.string.cloudalbum_deleting);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> deleteIds = new ArrayList<String>();
                for (int i = 0; i < photos.size(); i++) {
                    // Skips null entries, entries without a Photo, and photos with an empty id.
                    // For a photo with id a, then null, then a photo with an empty id, only a is
                    // sent. If every entry is skipped, the request still goes out with an empty
                    // list.
                    if (photos.get(i) != null && photos.get(i).getPhoto() != null && !TextUtils.isEmpty(photos.get(i).getPhoto().getPhotoId())) {
                        deleteIds.add(photos.get(i).getPhoto().getPhotoId());
                    }
                }
                try {
                    // The Boolean returned by deleteAlbumInteractions goes to setEmptyState.
                    // onRefresh3 then runs on either completion or failure.
                    subscriber.onNext(AlbumApi.deleteAlbumInteractions(deleteIds, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumTimeLinePres", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        view.onRefresh3();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRefresh3();
                        String msg = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_delete_photo_failed);
                        view.showTimelineDate(msg);
                    }

                    @Override
                    public void onNext(Boolean object) {
                        view.setEmptyState(object);
                    }
                });
        subscriptions.add(subscription);
    }

}
