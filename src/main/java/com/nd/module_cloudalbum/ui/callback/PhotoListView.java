/*
 * Photo list contract: the view side clears or loads more, and the listener receives items,
 * errors, loading and edit-mode flags.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.List;

public interface PhotoListView extends ViewCallback {
    // clear
    void clearPhotos();

    // load more
    void loadMorePhotos();

    // listener
    interface PhotoListListener extends OwnerProvider {

        /**
         * Delivers a list of PhotoExt; whether it replaces or extends the shown items is left to
         * the implementer.
         */
        void showPhotoListItems(List<PhotoExt> photoExtList);

        void showListError(String error);

        void setLoading(boolean isLoading);

        /**
         * A plain boolean switch, with no callback to report a change back.
         */
        void setEditMode(boolean isEditMode);
    }
}
