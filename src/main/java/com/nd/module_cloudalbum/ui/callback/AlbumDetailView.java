/*
 * Contract for an album detail screen. The view side only inherits onRefresh from ViewCallback.
 * The nested listener receives the album, a count, single photos, task status, pages of PhotoExt,
 * errors, an empty state and a dismiss-loading call, and it supplies the album owner through
 * OwnerProvider.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

import java.util.List;

public interface AlbumDetailView extends ViewCallback {

    // listener
    interface AlbumDetailListener extends OwnerProvider {
        // count
        void showCount(int count);

        // album info
        void showAlbum(Album album);

        // single photo
        void showPhoto(Photo photo);

        // single photo
        void showPhotoExt(PhotoExt photoExt);

        // status
        void showTaskStatus(ResultGetTaskStatus photo);

        // photos
        void showPhotoList(List<PhotoExt> photoList);

        /**
         * Unlike the show methods beside it, this takes no data, so the implementer decides what
         * loading more means.
         */
        void onLoadMore();

        // error
        void showError(String error);

        // empty
        void showEmpty();

        // dismiss loading
        void dismissLoading();
    }
}
