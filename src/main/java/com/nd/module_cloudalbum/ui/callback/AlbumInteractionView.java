package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

/**
 * The album interaction screen has the widest contract here, combining listener rendering calls
 * with view-side loading and upload actions.
 */
public interface AlbumInteractionView extends ViewCallback {


    // listener
    interface AlbumInteractionListener extends OwnerProvider {

        // data
        void showAlbumInfo(Album album);

        // interaction
        void showInteraction(AlbumInteraction interaction);

        // photo list
        void showPhotoList(List<PhotoExt> photoExtList);

        /**
         * Takes a user id, as in showCommentUsers.
         */
        void showCommentText(String userId);

        // single photo
        void showPhotoItem(PhotoExt photoExt);

        // data
        void showTaskStatus(ResultGetTaskStatus result);

        // show like
        void setLiked(boolean isLiked);

        // interaction enabled
        void setInteractionEnabled(boolean isEnabled);

        // favorite enabled
        void setFavorited(boolean isFavorited);

        // show like count
        void showLikeCount(int count);

        // show comment count
        void showCommentCount(int count);

        // interaction
        void hideInteraction();

        // cannot like
        void showLikeError(String errorMsg);

        // hide loading
        void hideLoading();

        // show toast
        void showToast(String message);
        // album deleted
        void onAlbumDeleted();

    }

    // load
    void loadPhotos(String userId, String catalogId, OrderTypePhotos.PhotosType type, OrderTypePhotos.OrderType order);

    // refresh photos
    void refreshPhotos();

    // append photos
    void appendPhotos(List<PhotoExt> photoExtList);

    // photos
    void showPhotoItems(List<PhotoExt> photos);

    // title
    void showPhotoTitle(String title);

    // error
    void showPhotoError(String error);

    // clicked
    void onPhotoClick(PhotoExt photo);

    // upload image
    void uploadImage(Album album, String title, Image image);
}
