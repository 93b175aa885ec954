/*
 * Presenter that runs cloud-album work for an AlbumPhotoBusinessView. Each public method builds an
 * RxJava Observable whose body runs on the io scheduler and whose result is delivered on the
 * Android main thread, where it is pushed back into the view. Album and photo data come either
 * over the network (PhotoOperator, AlbumApi, CloudalbumHttp) or from the local sync DAOs, keyed by
 * the album owner and the two user ids from UserUtils. reloadAlbumPhotos resolves the album first
 * and then chains into loadAlbumPhotos. loadAlbumPhotos carries the album's sync version to the
 * main thread inside a placeholder entry at index 0 of the photo list. Every subscription is added
 * to one CompositeSubscription, which onRefresh hands to RxSchedulerUtil.unsubscribeQuietly.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumSyncDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.ui.callback.AlbumPhotosView;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.IllegalFormatException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumPhotoPresenter implements AlbumPhotosView {

    /**
     * The view serves both as the source of inputs (contexts, album owner) and as the sink for
     * every UI update. Callbacks reach it on the main thread, while the io-thread bodies only read
     * contexts and the owner from it.
     */
    private final AlbumPhotoBusinessView view;
    /**
     * Holds every in-flight subscription started by this presenter so that onRefresh can drop them
     * together.
     */
    private CompositeSubscription subscriptions;

    public AlbumPhotoPresenter(AlbumPhotoBusinessView view) {
        this.view = view;
        // The field is still null at this point, so the presenter relies on ensureComposite to
        // supply the composite that later add calls use.
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * Loads the photo list for albumId, either from the network or from the local sync cache. The
     * album, if non-null, is stamped with the sync version found for it. Loading is shown before
     * the work starts and hidden in both onNext and onError.
     */
    @Override
    public void loadAlbumPhotos(final Album album, final long version, final String albumId, final String catalogId,
                                final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType, final boolean isPull) {
        view.setLoadingVisible(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
            @Override
            public void call(Subscriber<? super List<PhotoExt>> subscriber) {
                List<PhotoExt> photos = null;
                boolean isLocal = false;
                // placeholder entry at index 0, taken off again on the main thread
                PhotoExt empty = new PhotoExt();
                try {
                    Photo photo = new Photo();

                    // Looks up the stored sync version for this album at the requested version and
                    // user. It is kept as the photo id of the placeholder so it can travel through
                    // the list to the main thread.
                    photo.setPhotoId(SyncMarkDao.getAlbumSyncVer(view.getActivityContext(), albumId, "" + version, view.getAlbumOwner(), UserUtils.getCurrentUid(), UserUtils.getUid2()));
                    // A non-empty sync version means a local copy of the album exists. If the
                    // lookup throws, isLocal stays false and the network path is taken.
                    isLocal = !TextUtils.isEmpty(photo.getPhotoId());
                    empty.setPhoto(photo);
                } catch (IllegalFormatException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                }
                try {

                    // The source is chosen as follows: with no local copy, or when the user pulled
                    // to refresh, the full list comes from the server. Otherwise the cached list
                    // is used and enriched from the server when the network is allowed. For
                    // example, with isLocal true and isPull false the cached photos are shown;
                    // with isPull true the server is always queried.
                    if (!isLocal || isPull) { //在线
                        photos = PhotoOperator.listAllPhotos(albumId, catalogId, photosType, orderType, view.getAlbumOwner());
                    } else {
                        photos = SyncPhotoImageDao.queryPhotos(view.getActivityContext(), albumId, view.getAlbumOwner(), UserUtils.getCurrentUid(), UserUtils.getUid2());

                        // Only comment and interaction data are copied from the server onto cached
                        // photos matched by photo id. Cached photos missing on the server keep
                        // their old values, and photos that exist only on the server are not added
                        // to the list.
                        if (TimeFormatUtil.isNetworkAllowed(view.getActivityContext())) {
                            List<PhotoExt> photosRemote = PhotoOperator.listAllPhotos(albumId, catalogId, photosType, orderType, view.getAlbumOwner());

                            // This is a nested scan, so the cost grows with cached count times
                            // remote count. For example, 200 cached photos against 200 remote
                            // photos means up to 40,000 id comparisons.
                            for (PhotoExt photos1 : photos) {

                                for (PhotoExt photos2 : photosRemote) {
                                    if (photos1.getPhoto().getPhotoId().equals(photos2.getPhoto().getPhotoId())) {
                                        if (photos2.getComment() != null) {
                                            photos1.setComment(photos2.getComment());
                                        }
                                        if (photos2.getInteraction() != null) {
                                            photos1.setInteraction(photos2.getInteraction());
                                        }
                                        // Stops at the first remote photo with the same id, so a
                                        // later duplicate id on the server side is never
                                        // consulted.
                                        break;
                                    }
                                }

                            }
                        }
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                // The placeholder is only prepended when a list exists. A null list reaches onNext
                // without it and is passed to showPhotos as null.
                if (photos != null) {
                    photos.add(0, empty);
                }
                subscriber.onNext(photos);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhotoExt>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingVisible(false);
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_list_failure);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(List<PhotoExt> photos) {
                        view.setLoadingVisible(false);

                        // A non-null list always holds the placeholder at index 0 here. For
                        // example, 3 real photos arrive as 4 entries and leave as 3 after the
                        // removal.
                        if (photos != null && photos.size() > 0) {
                            PhotoExt empty = photos.get(0);
                            if (album != null) {
                                // Writes the sync version looked up on the io thread into the
                                // album before the members are shown.
                                album.setVer(empty.getPhoto().getPhotoId());
                                view.showAlbumMembers(album);
                            }
                            photos.remove(0);
                        }
                        view.showPhotos(photos);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Resolves the album record first, then starts loadAlbumPhotos with the result on the main
     * thread. The photo list is therefore always requested after the album lookup completes.
     */
    @Override
    public void reloadAlbumPhotos(final Album album, final long version, final String albumId, final String catalogId,
                                  final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType, final boolean isPull) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                Album albumLocal = null;
                try {
                    Context context = view.getActivityContext();
                    AlbumOwner albumOwner = view.getAlbumOwner();
                    String uid = UserUtils.getCurrentUid();
                    String uid2 = UserUtils.getUid2();

                    // On pull, the album comes straight from AlbumApi and the local cache is
                    // neither written nor read.
                    if (isPull) { //在线

                        albumLocal = AlbumApi.getFirstAlbum(albumId, String.valueOf(5),
                                String.valueOf(version), albumOwner);

                    } else {
                        // The flag is saved from the caller's album because the cached record read
                        // below replaces that object. Without this step, the flag set earlier by
                        // updateAlbumSize would be lost.
                        boolean hasUpgrade = false;
                        if (album != null) {
                            hasUpgrade = album.isHasUpgrade();
                        }

                        // The inner try lets a failed server fetch fall through to the cache read,
                        // instead of failing the whole reload.
                        try {

                            if (TimeFormatUtil.isNetworkAllowed(context)) {
                                albumLocal = AlbumApi.getFirstAlbum(albumId, String.valueOf(5),
                                        String.valueOf(version), albumOwner);
                                if (albumLocal != null) {
                                    // Refreshes the cached copy of the album so that the
                                    // queryAlbum call below returns the server's latest data.
                                    AlbumSyncDao.updateAlbumInCatalog(context, albumLocal, String.valueOf(version), albumOwner, uid, uid2);
                                }
                            }
                        } catch (IllegalFormatException | ResourceException e) {
                            Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                        }
                        // In the non-pull case the cached album is always the value emitted,
                        // whether or not the server fetch succeeded.
                        albumLocal = AlbumSyncDao.queryAlbum(context, albumId, String.valueOf(version), true, albumOwner, uid, uid2);
                        albumLocal.setHasUpgrade(hasUpgrade);
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(albumLocal);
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
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_list_failure);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(Album albumLocal) {
                        if (albumLocal != null) {
                            view.showAlbumMembers(albumLocal);
                        }
                        // Runs even when albumLocal is null; loadAlbumPhotos only dereferences the
                        // album when it is non-null.
                        loadAlbumPhotos(albumLocal, version, albumId, catalogId, photosType, orderType, isPull);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Saves the photo to the device gallery, then opens the photo detail on success or shows the
     * download-failed message otherwise. The progress text shown first is hidden again in onNext,
     * onError and onCompleted.
     */
    @Override
    public void sharePhoto(final PhotoExt photoExt) {
        view.showPhotoCount(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Context context = view.getAppContext();
                String currentUid = String.valueOf(ImUserUtil.getCurrentUid());
                String envType = LocalPathUtil.getInstance().getEnvType();

                boolean result = false;
                Photo photo = null;
                if (photoExt != null) {
                    photo = photoExt.getPhoto();
                }
                try {

                    // A missing Photo or an empty photo id skips all work, so false is emitted and
                    // the failure message is shown.
                    if (photo != null && !TextUtils.isEmpty(photo.getPhotoId())) {
                        if (TimeFormatUtil.isNetworkAllowed(context)) {
                            AlbumApi.getDownloadUrl(photo.getPhotoId(), view.getAlbumOwner());
                        }

                        // The sync-file copy is tried first. ImageFileUtil is used only when that
                        // returns false, so either route succeeding counts as saved.
                        result = SyncFileUtil.savePhotoToGallery(context, photo, true, currentUid, envType);

                        if (!result) {
                            result = ImageFileUtil.saveImageToGallery(photo, true, LocalPathUtil.getInstance().getEnvType(), view.getAlbumOwner());
                        }

                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Hides progress here as well, so a successful save hides it twice (once
                        // in onNext and again here).
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        view.hideProgress();
                        if (saved) {
                            view.showPhotoDetail(photoExt);
                        } else {
                            view.showPageIndex(R.string.cloudalbum_download_photo_failed);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shows only the locally cached photos of albumId and makes no network call. The loading
     * indicator is hidden in both outcomes.
     */
    @Override
    public void showAlbumError(final String albumId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
            @Override
            public void call(Subscriber<? super List<PhotoExt>> subscriber) {
                List<PhotoExt> photos = null;
                try {

                    AlbumOwner albumOwner = view.getAlbumOwner();
                    photos = SyncPhotoImageDao.queryPhotos(view.getActivityContext(), albumId, albumOwner, UserUtils.getCurrentUid(), UserUtils.getUid2());
                } catch (IllegalFormatException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(photos);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhotoExt>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingVisible(false);
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_list_failure);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(List<PhotoExt> photos) {
                        view.setLoadingVisible(false);
                        view.showPhotos(photos);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the album's storage capacity from CloudalbumHttp and hands it to view.showCapacity.
     * Nothing is removed here.
     */
    @Override
    public void deleteAlbum(final String albumId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Capacity>() {
            @Override
            public void call(Subscriber<? super Capacity> subscriber) {
                Capacity cap = null;
                try {
                    cap = CloudalbumHttp.getAlbumCapacity(albumId, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(cap);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Capacity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_business_get_capacity);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(Capacity capacity) {

                        // Clears the loading indicator only on success; onError shows the capacity
                        // message without touching it.
                        view.setLoadingVisible(false);
                        view.showCapacity(capacity);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the download URL and saves the photo to the gallery through ImageFileUtil only,
     * unlike sharePhoto, which tries the sync file first. photoExt must be non-null, because
     * getPhoto is called on it without a check.
     */
    @Override
    public void deletePhoto(final PhotoExt photoExt) {
        view.showPhotoCount(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = false;
                try {

                    Photo photo = photoExt.getPhoto();
                    if (photo != null) {
                        AlbumApi.getDownloadUrl(photo.getPhotoId(), view.getAlbumOwner());
                        result = ImageFileUtil.saveImageToGallery(photo, true, LocalPathUtil.getInstance().getEnvType(), view.getAlbumOwner());
                    }
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        view.hideProgress();
                        if (saved) {
                            // On success the detail screen opens only when the network is allowed,
                            // but the success message is shown either way.
                            if (TimeFormatUtil.isNetworkAllowed(view.getActivityContext())) {
                                view.showPhotoDetail(photoExt);
                            }
                            view.showPageIndex(R.string.cloudalbum_download_success);
                        } else {
                            view.showPageIndex(R.string.cloudalbum_download_photo_failed);
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Mutates the caller's album in place: its version is set to the stored sync version, and
     * hasUpgrade is set when one exists. The same object is emitted to the main thread.
     */
    @Override
    public void updateAlbumSize(final long version, final Album album) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {

                try {
                    AlbumOwner albumOwner = view.getAlbumOwner();
                    Context context = view.getActivityContext();
                    final String albumId = album.getAlbumId();

                    String uid = UserUtils.getCurrentUid();
                    String uid2 = UserUtils.getUid2();
                    String currentVersion = "" + version;

                    String syncVer = SyncMarkDao.getAlbumSyncVer(context, albumId, currentVersion, albumOwner, uid, uid2);

                    // The version is set even when it is empty, so an album without a local copy
                    // ends up with an empty version.
                    album.setVer(syncVer);

                    // The upgrade check runs only for a synced album, and syncVer must be numeric
                    // text for Long.parseLong. For example, syncVer "12" gives
                    // hasReachMaxVersion(12); a false result sets hasUpgrade to true. With an
                    // empty syncVer, hasUpgrade keeps its previous value.
                    if (!TextUtils.isEmpty(syncVer)) {
                        boolean hasReachMaxVersion = CloudalbumHttp.getAlbumUpdateVersion(currentVersion, albumId, albumOwner)
                                .hasReachMaxVersion(Long.parseLong(syncVer));
                        album.setHasUpgrade(!hasReachMaxVersion);
                    }
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onNext(album);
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
                        // On failure the cover is still shown from whatever the album held before
                        // the call.
                        view.showAlbumCover(album);
                    }

                    @Override
                    public void onNext(Album album) {
                        // Album info is shown only when an upgrade is available; the cover is
                        // shown in every case.
                        if (album.isHasUpgrade()) {
                            view.showAlbumInfo(album);
                        }
                        view.showAlbumCover(album);
                    }
                });
        subscriptions.add(subscription);
    }

}
