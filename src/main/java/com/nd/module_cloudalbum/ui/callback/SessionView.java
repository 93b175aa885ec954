package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;

import java.util.List;

/**
 * Session screen exposing two album detail callbacks, showAlbumDetail and showAlbumDetail2.
 */
public interface SessionView extends ViewCallback {

    // listener
    interface SessionListener extends OwnerProvider {

        // show session
        void showSession(Session session);

        // show session error
        void showSessionError(String error);

        // count
        void showCount(int count);

        // show album detail
        void showAlbumDetail(Album album);

        // show album detail
        void showAlbumDetail2(Album album);

        // show albums
        void showAlbumsList(List<Album> albumList);

        // show photo detail
        void showPhotoInfo(Photo photo);

        // show empty
        void showEmpty();

        // error
        void showError(String error);

        // album list error
        void showAlbumListError(String error);

        // finish page
        void finishSession();
    }

}
