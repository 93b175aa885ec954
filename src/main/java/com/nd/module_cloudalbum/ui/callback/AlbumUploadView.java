/*
 * Upload contract: startUpload takes a Context, a target album id and a list of photo strings. The
 * listener receives an int progress value, the result list for the album, the failed entries with
 * their count, and a finish call.
 */
package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.ArrayList;

/**
 * Listener failures come as a size plus a list; nothing here requires the size to equal the list's
 * length.
 */
public interface AlbumUploadView extends ViewCallback {
    // listener
    interface AlbumUploadListener extends OwnerProvider {

        // upload result
        void showUploadResult(Album album, ArrayList<String> result);

        // upload progress
        void showUploadProgress(int progress);

        // failure
        void showUploadFailures(int size, ArrayList<String> faileds);

        // finish
        void finishUpload();
    }

    // start upload
    void startUpload(Context context, String albumId, ArrayList<String> photos);


}
