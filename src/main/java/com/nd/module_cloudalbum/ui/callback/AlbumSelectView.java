/*
 * Album picker contract: the view side takes two full album lists, while the listener receives
 * pages with a hasMore flag, errors and a progress-dismiss call.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.List;

/**
 * Two separate methods deliver album lists, so an implementation may get each on its own call.
 */
public interface AlbumSelectView extends ViewCallback {

    // show albums
    void showAlbumList(List<Album> sharedToMeAlbums);

    // shared albums
    void showSharedAlbums(List<Album> sharedAlbums);


    // listener
    interface AlbumSelectListener extends OwnerProvider {

        // albums
        void showAlbumsPaged(List<Album> albums, boolean hasMore);

        // error
        void showAlbumError(String error);

        // dismiss progress
        void dismissProgress();
    }

}
