/*
 * Presenter behind a photo picker. loadPhotoList fetches an album's photos from PhotoOperator and
 * hands them to the listener. downloadImages resolves each selected photo to a local image file,
 * reusing copies already on disk before downloading. Both run their work on the io scheduler and
 * deliver results on the main thread. Each adds its subscription to one CompositeSubscription,
 * which onRefresh passes to RxSchedulerUtil.unsubscribeQuietly.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncPhotoImageDao;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.callback.PhotoPickView;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoListPresenter implements PhotoPickView {
    /**
     * The listener supplies the context and album owner, and receives the selection list, images,
     * messages and selection clearing.
     */
    private final PhotoPickView.PhotoPickListener view;
    private CompositeSubscription subscriptions;

    public PhotoListPresenter(PhotoPickView.PhotoPickListener view) {
        this.view = view;
        subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
    }

    @Override
    public void onRefresh() {
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * Always reads from the server, with no local cache lookup. Any ResourceException reaches
     * onError and is shown with the get-photo-failure message.
     */
    public void loadPhotoList(final String albumId, final String catalogId, final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
            @Override
            public void call(Subscriber<? super List<PhotoExt>> subscriber) {
                List<PhotoExt> list1 = null;
                try {
                    list1 = PhotoOperator.listAllPhotos(albumId, catalogId, photosType, orderType, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(list1);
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

                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_failure);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(List<PhotoExt> list) {
                        view.showPhotoSelection(list);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Turns the selected photos into local Image files in three steps per photo. First it uses the
     * image's own sync path if that file is non-empty. Next it checks the sync record found by
     * image file name and photo id. As a last resort it saves the image through
     * ImageFileUtil.saveImageToAlbum. Photos without a Photo or Image are skipped. For example, 3
     * selected photos where one is already on disk and one fails to save give a list of 2.
     */
    public void downloadImages(final List<PhotoExt> photos, String dirName) {
        view.showSelectedCount(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Image>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Image>> subscriber) {
                ArrayList<Image> imageList = new ArrayList<Image>();

                for (int i = 0, size = photos.size(); i < size; i++) {
                    try {
                        Photo photo = photos.get(i).getPhoto();
                        if (photo != null && photo.getImage() != null) {
                            Image image = photo.getImage();

                            // The continue statements skip the download for any photo that already
                            // has a usable file.
                            if (SyncFileUtil.isFileNonEmpty(image.getSyncLocalPath())) {
                                imageList.add(image);
                                continue;
                            } else {
                                String imageFileName = SyncFileUtil.getImageFileName(image);
                                Image image1 = SyncPhotoImageDao.getSyncImage(view.getContext(), imageFileName, photo.getPhotoId(), SyncType.PHOTO, UserUtils.getCurrentUid(), UserUtils.getUid2());

                                if (image1 != null && SyncFileUtil.isFileNonEmpty(image1.getSyncLocalPath())) {
                                    imageList.add(image1);
                                    continue;
                                }
                            }


                            String path = ImageFileUtil.saveImageToAlbum(photo.getAlbumId(), photo.getPhotoId(), image);
                            if (!TextUtils.isEmpty(path)) {
                                // The new path is recorded on the image so that the returned Image
                                // points at the saved file.
                                image.setSyncLocalPath(path);
                                imageList.add(image);
                            }
                        }
                    } catch (IllegalFormatException e) {
                        Log.e("CloudalbumBusinessPhot", "Exception: ", e);
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }
                }
                // An empty result is reported as a NetworkException, so the user sees the
                // download-failed message rather than an empty image list.
                if (!imageList.isEmpty()) {
                    subscriber.onNext(imageList);
                } else {
                    subscriber.onError(new NetworkException());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Image>>() {
                    @Override
                    public void onCompleted() {
                        // Selection is cleared on every outcome, and twice on success, because
                        // onNext also clears it.
                        view.clearSelection();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.clearSelection();
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(ArrayList<Image> images) {
                        view.clearSelection();
                        view.showImages(images);
                    }
                });
        subscriptions.add(subscription);
    }
}
