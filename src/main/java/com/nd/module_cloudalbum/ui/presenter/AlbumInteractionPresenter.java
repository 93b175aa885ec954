/*
 * Runs the requests behind one album screen: renaming the album, deleting it, listing photos,
 * downloading and deleting photos, polling task status and reading album interaction data. Each
 * public method wraps one AlbumApi or PhotoOperator call in an Observable that runs on an io
 * thread and delivers to the main thread. There the result goes to the AlbumInteractionListener
 * given to the constructor. Long actions show a notice through showLikeCount and remove it through
 * hideInteraction on both result paths. Every Subscription joins one CompositeSubscription, so
 * onRefresh cancels all pending work at once.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.operation.AlbumApi;
import com.nd.module_cloudalbum.sdk.operation.PhotoOperator;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.callback.AlbumInteractionView;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtil;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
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

/**
 * 照片列表的P
 *
 */
public class AlbumInteractionPresenter implements AlbumInteractionView{
    /**
     * The view also supplies getAlbumOwner(), which is called on the io thread in every request
     * below.
     */
    private final AlbumInteractionView.AlbumInteractionListener view;
    /**
     * Holds every running request so onRefresh can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public AlbumInteractionPresenter(AlbumInteractionView.AlbumInteractionListener view){
        // Stored once. All results and errors of the requests below are delivered to this listener
        // on the main thread.
        this.view=view;
        // onIoMain receives the field while it is still null, so it builds the set from nothing.
        this.subscriptions = RxSchedulerUtil.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh(){
        // Cancels all requests that are still running, so no later result reaches the view.
        RxSchedulerUtil.unsubscribeQuietly(subscriptions);
    }

    /**
     * 在后台更新相册的标题和图片
     *
     * @param album 相册信息
     */
    @Override
    public void uploadImage(final Album album, final String title, final Image image) {
        // Inside call only a ResourceException is routed to onError. The success path emits the
        // album the server returned.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Album>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Album> subscriber) {
                // Stays null if updateAlbum throws. After onError, that null emission is dropped
                // by the wrapping subscriber.
                Album newAlbum=null;
                try {
                    // Sends both the new title and the image in one update. The returned album
                    // replaces what the view shows.
                    newAlbum=AlbumApi.updateAlbum(album, title, image, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onNext(newAlbum);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Album>() {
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
                // Uses the rename failure text as the fallback message, because this update is the
                // album rename path.
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_rename_album_failure);
                // Errors from this request are shown through showToast, while the other requests
                // use showLikeError.
                view.showToast(errorMessage);
            }

            @Override
            public void onNext(Album album) {
                // Shows the rename success text before the refreshed album is displayed.
                view.showCommentCount(R.string.cloudalbum_rename_album_success);
                view.showAlbumInfo(album);
            }
        });
        // Registered so onRefresh can cancel it. Every request below registers its Subscription
        // the same way.
        subscriptions.add(subscribe);
    }

    /**
     * 点击图片后保存到本地
     * @param photoExt 照片信息
     */
    @Override
    public void onPhotoClick(final PhotoExt photoExt) {
        // Shows the downloading notice before any work is queued. hideInteraction in onNext or
        // onError removes it.
        view.showLikeCount(R.string.cloudalbum_downloading);
        // Both the download-url request and the gallery save run inside call on an io thread. The
        // main thread only updates the view.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stays false when the PhotoExt has no photo, so the handler reports a download
                // failure without a network call.
                Boolean result=false;
                try{
                    Photo photo = photoExt.getPhoto();
                    if(photo!=null) {
                        // The returned URL is not used. This call is made before saving, and an
                        // exception it throws skips the save entirely.
                        AlbumApi.getDownloadUrl(photo.getPhotoId(), view.getAlbumOwner());
                        // The save target depends on the environment type from LocalPathUtil, and
                        // the album owner is passed through.
                        result = ImageFileUtil.saveImageToGallery(photo, false, LocalPathUtil.getInstance().getEnvType(),view.getAlbumOwner());
                    }
                    // Emitted only when no exception was thrown. On error only onError reaches the
                    // view.
                    subscriber.onNext(result);
                }catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
                // The notice is removed before the error is shown, with the download failure
                // string as the fallback given to ErrorMessageUtil.
                view.hideInteraction();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                view.showLikeError(errorMessage);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // hideInteraction runs before either outcome, so the downloading notice does not
                // stay up after a result.
                view.hideInteraction();
                if(aBoolean){
                    // The photo is passed back to the view only after it has been saved to the
                    // gallery.
                    view.showPhotoItem(photoExt);
                    view.showCommentCount(R.string.cloudalbum_download_success);
                }else{
                    // A false result, which includes a PhotoExt without a photo, reports failure
                    // and does not pass the photo back.
                    view.showCommentCount(R.string.cloudalbum_download_photo_failed);
                }
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 删除相册
     * @param albumId 相册ID
     */
    @Override
    public void showPhotoError(final String albumId) {
        // Shows the deleting notice first. It is removed by hideInteraction on both result paths.
        view.showLikeCount(R.string.cloudalbum_deleting);
        // Runs deleteAlbum on an io thread and reports back on the main thread. A
        // ResourceException becomes onError, with the album-delete failure string as the fallback
        // text.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Deletes the album with the given id, not a photo. The Boolean result decides
                    // whether the view is told the album is gone.
                    subscriber.onNext(AlbumApi.deleteAlbum(albumId, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
                view.hideInteraction();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_menu_delete_album_failed);
                view.showLikeError(errorMessage);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.hideInteraction();
                if (aBoolean) {
                    // Only a true result calls onAlbumDeleted. A false result simply dismisses the
                    // progress notice.
                    view.onAlbumDeleted();
                }
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 加载照片列表
     * @param albumId 相册ID
     * @param lastId 上次查询的最小ID
     * @param photosType 照片类型
     * @param orderType 排列次序
     */
    @Override
    public void loadPhotos(final String albumId, final String lastId, final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType) {
        // Turns the loading indicator on. Both onNext and onError turn it back off.
        view.setInteractionEnabled(true);
        // Each call fetches one page for albumId. Pages are not merged here: the listener receives
        // each page as returned, through showPhotoList.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<PhotoExt>> subscriber) {
                List<PhotoExt> photoInfoList=null;
                try {
                    // lastId is the smallest id from the previous page, used to continue paging.
                    // Ordering and type filters are passed through to the server.
                    photoInfoList = PhotoOperator.listAllPhotos(albumId, lastId, photosType, orderType, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                // Emits null if listing failed before assignment. After onError the wrapper drops
                // this value.
                subscriber.onNext(photoInfoList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhotoExt>>() {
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
                view.setInteractionEnabled(false);
                // The photo-list failure string is the fallback given to ErrorMessageUtil.
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_get_photo_list_failure);
                // The same message is shown twice: once as a notice and once as the list's
                // empty-state text.
                view.showLikeError(errorMessage);
                view.showCommentText(errorMessage);
            }

            @Override
            public void onNext(List<PhotoExt> PhotoExts) {
                view.setInteractionEnabled(false);
                // May be null or empty. The view decides how to render an empty page.
                view.showPhotoList(PhotoExts);
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 删除照片
     * @param photos 照片信息
     */
    @Override
    public void showPhotoItems(final List<PhotoExt> photos) {
        // Null or empty input returns without a progress notice and without any request.
        if(photos==null||photos.isEmpty()){
            return;
        }
        // From here on, the deleting notice stays up until hideInteraction runs on one of the
        // result paths.
        view.showLikeCount(R.string.cloudalbum_deleting);
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Collects ids on the io thread. For three entries where the second has no photo
                // id, photoIds becomes [first id, third id], and only those two are sent.
                List<String> photoIds=new ArrayList<>();
                for(int i=0;i<photos.size();i++){
                    // Entries without a photo or without a photo id are skipped. If all of them
                    // are skipped, an empty id list is still sent.
                    if(photos.get(i).getPhoto()==null||TextUtils.isEmpty(photos.get(i).getPhoto().getPhotoId())){
                        continue;
                    }
                    photoIds.add(photos.get(i).getPhoto().getPhotoId());
                }
                try {
                    // All remaining ids go to the server in one batch call, so the result is a
                    // single Boolean for the whole batch.
                    subscriber.onNext(AlbumApi.deleteAlbumInteractions(photoIds, view.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
                // Removes the notice, then shows the error with the photo-delete failure string as
                // fallback.
                view.hideInteraction();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_delete_photo_failed);
                view.showLikeError(errorMessage);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.hideInteraction();
                // The batch result is forwarded as is. Auto-unboxing may fail if it is null.
                view.setLiked(aBoolean);
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 查询任务状态
     */
    @Override
    public void refreshPhotos() {
        // Unlike the other requests, getTaskStatus takes neither an album owner nor an id.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<ResultGetTaskStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {
                try {
                    // Polls the status of background tasks. There is no progress notice, and
                    // errors are silently ignored below.
                    ResultGetTaskStatus taskStatus = PhotoOperator.getTaskStatus();
                    subscriber.onNext(taskStatus);
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultGetTaskStatus>() {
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
            public void onNext(ResultGetTaskStatus photoInfos) {
                // Passes the status to showTaskStatus as returned, without a null check.
                view.showTaskStatus(photoInfos);
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 获取相册信息
     * @param albumId 相册ID URI
     */
    @Override
    public void showPhotoTitle(final String albumId) {
        // Fetches interaction data for one album by id, and passes the first returned item to
        // showInteraction.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<AlbumInteraction>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super AlbumInteraction> subscriber) {
                List<AlbumInteraction> albumInteractions=null;
                try {
                    // The batch API takes a list, so the single album id is wrapped in a
                    // one-element list.
                    ArrayList<String> albumIds=new ArrayList<String>();
                    albumIds.add(albumId);
                    albumInteractions = AlbumApi.getAlbumInteractionList(albumIds, view.getAlbumOwner());
                } catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                //albumInteractions如果非空，则取第一个返回
                if(albumInteractions!=null&&!albumInteractions.isEmpty()){
                    subscriber.onNext(albumInteractions.get(0));
                }
                // When the list is null or empty nothing is emitted, so only onCompleted runs and
                // the view is not touched.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AlbumInteraction>() {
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
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_menu_get_album_information_failed);
            }

            @Override
            public void onNext(AlbumInteraction albumInteraction) {
                // The null check guards against a null first element returned by the API.
                if(albumInteraction!=null) {
                    view.showInteraction(albumInteraction);
                }
            }
        });
        subscriptions.add(subscribe);
    }

    /**
     * 批量下载
     * @param photos 照片列表
     */
    @Override
    public void appendPhotos(final List<PhotoExt> photos) {
        // Shows the downloading notice once for the whole batch.
        view.showLikeCount(R.string.cloudalbum_downloading);
        // The whole list is processed in one io task and reported through one result.
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stays false for an empty list, so an empty batch is reported as a failure.
                Boolean result=false;
                try{
                    // Photos are saved in list order. The loop stops at the first failure, and
                    // photos already saved are not rolled back.
                    for(int i=0;i<photos.size();i++) {
                        // getPhoto() is not checked here. A PhotoExt without a photo throws a
                        // NullPointerException that is not caught.
                        Photo photo = photos.get(i).getPhoto();
                        // Each photo first gets a download-url request. A ResourceException from
                        // that request or from the save ends the batch at that photo.
                        AlbumApi.getDownloadUrl(photo.getPhotoId(), view.getAlbumOwner());
                        result = ImageFileUtil.saveImageToGallery(photo, false, LocalPathUtil.getInstance().getEnvType(), view.getAlbumOwner());
                        // For three photos where the second save returns false, the loop breaks at
                        // i = 1. The third photo is never tried, false is emitted, and the first
                        // photo stays in the gallery.
                        if (!result) {
                            break;
                        }
                    }
                }catch (ResourceException e) {
                    Log.e("CloudalbumPhotoListPre", "Exception: ", e);
                    subscriber.onError(e);
                }
                // Emits the result of the last save attempted. So true means every photo was
                // saved, and false means the batch stopped early.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
                // Removes the notice, then shows the error with the download failure string as
                // fallback.
                view.hideInteraction();
                String errorMessage = ErrorMessageUtil.getErrorMessage(e, R.string.cloudalbum_download_photo_failed);
                view.showLikeError(errorMessage);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.hideInteraction();
                // Passes the whole-batch success flag to the view.
                view.setFavorited(aBoolean);
            }
        });
        subscriptions.add(subscribe);
    }

}
