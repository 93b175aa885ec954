/*
 * Photo picker contract: the listener receives images, the selected PhotoExt list, a name message
 * and a selected count, can clear the selection, and supplies a Context.
 */
package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.ArrayList;
import java.util.List;

public interface PhotoPickView extends ViewCallback {

    // listener
    interface PhotoPickListener extends OwnerProvider {

        // images
        void showImages(ArrayList<Image> images);

        // selected photos
        void showPhotoSelection(List<PhotoExt> photos);

        //selected name
        void showMessage(String name);

        //selected count
        void showSelectedCount(int count);

        // clear selection
        void clearSelection();

        /**
         * Needed because the listener, not the view side, owns the Android Context.
         */
        Context getContext();
    }
}
