package com.nd.module_cloudalbum.ui.callback;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;

import java.util.List;

/**
 * Photo interactions; the listener also controls the retry UI.
 */
public interface PhotoInteractionView extends ViewCallback {


    // listener
    interface PhotoInteractionListener extends OwnerProvider {

        // progress
        void hideProgress();

        // show message
        void showMessage(String message);

        // retry
        void showRetry();

        // retry
        void hideRetry();

        // show interaction count
        void showInteractionCount(int count);

        // show interactions
        void showInteractions(List<PhotoInteraction> interactions);

        // show photo count
        void showPhotoCount(int size);

        /**
         * Needed to resolve resources and launch UI.
         */
        Context getContext();
    }

    // show owners
    void showPhotoOwners(List<String> userIds, AlbumOwner owner);

    // show photo detail
    void showPhoto(Photo photo);


}
