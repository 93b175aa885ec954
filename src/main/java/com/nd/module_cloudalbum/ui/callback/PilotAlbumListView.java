/*
 * Pilot album list contract: the listener receives albums, errors, a count and an empty state.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;

/**
 * Adds no view-side method, so implementers get only the inherited onRefresh.
 */
public interface PilotAlbumListView extends ViewCallback {
    // listener
    interface PilotAlbumListListener extends OwnerProvider {

        // albums
        void showPilotAlbumList(ArrayList<PilotAlbumExt> albums);

        // error
        void showPilotError(String error);

        // count
        void showPilotCount(int count);

        // empty
        void showEmpty();
    }
}
