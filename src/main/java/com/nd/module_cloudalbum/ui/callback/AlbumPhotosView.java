/*
 * Contract for an album's photo screen. The view side declares the actions: loading and reloading
 * pages, deleting a photo or the album, sharing, and reporting an album error. The nested listener
 * receives the results back: counts, album info, capacity, photo pages, messages, loading
 * visibility, the page index, the cover and members, plus a finish call. It also supplies the
 * activity context, the application context and the owner.
 */
package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

public interface AlbumPhotosView extends ViewCallback {

    // update album size
    void updateAlbumSize(long size, Album album);

    // load photos
    void loadAlbumPhotos(Album album, long pageIndex, String sort, String order,
                         OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, boolean needLoading);

    // delete photo
    void deletePhoto(PhotoExt photo);

    // delete album
    void deleteAlbum(String albumId);

    // reload photos
    void reloadAlbumPhotos(Album album, long pageIndex, String sort, String order,
                           OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, boolean needLoading);

    // share photo
    void sharePhoto(PhotoExt photoExt);

    // error
    void showAlbumError(String error);

    // listener
    interface AlbumPhotosListener extends OwnerProvider {
        // count
        void showPhotoCount(int count);

        // album info
        void showAlbumInfo(Album album);

        // capacity
        void showCapacity(Capacity result);

        // photo info
        void showPhotoDetail(PhotoExt photoExt);

        // photos
        void showPhotos(List<PhotoExt> photoList);

        // message
        void showMessage(String message);

        // progress
        void setLoadingVisible(boolean show);

        /**
         * Takes an int, while the load methods page with a long pageIndex, so a caller passing
         * that value on must narrow it.
         */
        void showPageIndex(int pageIndex);

        // album cover
        void showAlbumCover(Album album);

        // album member
        void showAlbumMembers(Album album);

        void finishActivity();

        /**
         * Asked for separately from getAppContext, so implementers must return both an
         * activity-bound context and an application-wide one.
         */
        Context getActivityContext();
        Context getAppContext();
    }

}
