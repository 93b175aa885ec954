/*
 * Pilot album screen contract: the listener receives album lists to show or append, a single
 * album's detail, pilot albums, a share URL, a count, an empty state and errors. It also takes
 * edit, delete-by-id, refresh and finish requests.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;

public interface PilotAlbumView extends ViewCallback {
    // listener
    interface PilotAlbumListener extends OwnerProvider {

        // albums
        void showAlbums(ArrayList<Album> albums);

        // album detail
        void showAlbumDetail(Album albums);

        // albums
        void addAlbums(ArrayList<Album> albums);

        // error
        void showError(String error);

        // count
        void showAlbumCount(int count);

        // empty
        void showEmpty();

        // pilot albums
        void showPilotAlbums(ArrayList<PilotAlbumExt> albums);

        // show share url
        void showShareUrl(String albumUrl);

        // edit album
        void editAlbum(Album album);

        // delete album
        void deleteAlbumById(String albumId);

        /**
         * A distinct name from ViewCallback.onRefresh, so a class implementing both must provide
         * two methods.
         */
        void onRefresh2();

        /**
         * Takes no arguments, so closing the page needs no result to be passed back.
         */
        void finishPage();
    }
}
