/*
 * Saves one photo to the device gallery and loads interaction data for a set of photos, running
 * each blocking call on the io scheduler and delivering results to the view on the Android main
 * thread. Every subscription is added to the one CompositeSubscription set up in the constructor,
 * which onRefresh passes to RxSchedulerUtil.unsubscribeQuietly. For saving, a download-URL request
 * is made first when the network is reachable, then SyncFileUtil's save is tried with
 * ImageFileUtil's save as fallback; the boolean outcome decides which view method runs.
 * Interaction loading shows a loading string first and passes the fetched list to the view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.ui.callback.PhotoInteractionView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoScanPresenter implements PhotoInteractionView {
    private CompositeSubscription subscriptions;
    private final PhotoInteractionView.PhotoInteractionListener view;

    public PhotoScanPresenter(PhotoInteractionView.PhotoInteractionListener view) {
        this.view = view;
        // The field is still null here, so whatever ensureComposite returns for null becomes the
        // composite that showPhoto and showPhotoOwners add to.
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        // Never runs; only keeps a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    @Override
    public void showPhoto(final Photo photo) {
        final Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stays false when the photo is null or has an empty id, so the subscriber then
                // shows the no-network string.
                boolean res = false;
                Context context = view.getContext();
                // The current user's id and the environment type are read on the io thread and
                // passed to SyncFileUtil's save.
                String uuid = String.valueOf(ImUserUtil.getCurrentUid());
                String environment = LocalPathUtil.getInstance().getEnvType();
                try {
                    if(photo != null && !TextUtils.isEmpty(photo.getPhotoId())) {
                        if(TimeFormatUtil.isNetworkAvailable(context)){
                            // Requested only when a network is available, before either save is
                            // attempted.
                            AlbumApi.getDownloadUrl(photo.getPhotoId(), view.getAlbumOwner());
                        }
                        // SyncFileUtil's save runs first with flag true; only when it reports
                        // false does ImageFileUtil's save run, with flag false and the album
                        // owner.
                        res = SyncFileUtil.savePhotoToGallery(context, photo, true, uuid, environment);
                        if (!res) {
                            res = ImageFileUtil.saveImageToGallery(photo, false, LocalPathUtil.getInstance().getEnvType(), view.getAlbumOwner());
                        }
                    }
                } catch (ResourceException exception) {
                    // A ResourceException from any of these calls is logged and passed to onError.
                    Log.e("CloudalbumPhotoScanPre", "Exception: ", exception);
                    subscriber.onError(exception);
                }
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(Boolean res) {
                // On success, progress is hidden only if the network is still reachable when the
                // result arrives on the main thread.
                if (res) {
                    if(TimeFormatUtil.isNetworkAvailable(view.getContext())){
                        view.hideProgress();
                    }
                } else {
                    // Any false result, including one from a missing photo id, shows the
                    // no-network string through showInteractionCount.
                    view.showInteractionCount(R.string.cloudalbum_net_warn_no_network);
                }
            }

            @Override
            public void onCompleted() {
                view.hideRetry();
            }

            @Override
            public void onError(Throwable e) {
                // The retry control is shown together with a message, for which ErrorMessageUtil
                // receives the download-failed string id.
                view.showRetry();
                String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                view.showMessage(message);
            }
        });
        this.subscriptions.add(subscription);
    }

    @Override
    public void showPhotoOwners(final List<String> photoIds, final AlbumOwner owner) {

        // The loading string is shown through showPhotoCount before the request is subscribed.
        view.showPhotoCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PhotoInteraction>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<PhotoInteraction>> subscriber) {
                try {
                    List<PhotoInteraction> list = AlbumApi.getPhotoInteractions(photoIds, owner);
                    // A null or empty result emits nothing, so the view receives only onCompleted
                    // and hideRetry and showInteractions is not called.
                    if (list != null && !list.isEmpty()) {
                        subscriber.onNext(list);
                    }
                } catch (ResourceException exception) {
                    Log.e("CloudalbumPhotoScanPre", "Exception: ", exception);
                    subscriber.onError(exception);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhotoInteraction>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(List<PhotoInteraction> list) {
                view.showInteractions(list);
            }

            @Override
            public void onCompleted() {
                view.hideRetry();
            }

            @Override
            public void onError(Throwable e) {
                // Only the retry control is shown here; unlike showPhoto, no message is displayed.
                view.showRetry();
            }
        });

        this.subscriptions.add(subscription);
    }
}
