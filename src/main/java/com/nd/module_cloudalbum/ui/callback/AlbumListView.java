/*
 * Album list contract: the listener receives albums or an error string, and supplies a Context and
 * the album owner.
 */
package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.List;

public interface AlbumListView extends ViewCallback {

    // listener
    interface AlbumListListener extends OwnerProvider {

        // albums
        void showAlbums(List<Album> albumList);

        // error
        void showError(String error);

        /**
         * The only member here that hands something back to the caller, apart from the inherited
         * getAlbumOwner.
         */
        Context getContext();
    }
}
