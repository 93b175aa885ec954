/*
 * Declares the view contract for one favorite's detail screen (delete, forward, open an image),
 * plus a nested FavoriteMessageView for errors, string-resource messages, warnings and showing an
 * item.
 */
package com.nd.module_collections.ui.favorite;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

public interface FavoriteDetailView extends FavoriteBaseView {

    void deleteFavorite(Favorite favorite);

    void forward(Context context, Favorite favorite);

    void openImage(String url, Context context);

    interface FavoriteMessageView {

        void showError(Throwable e);

        /**
         * strId must be a string resource id, as the StringRes annotation marks.
         */
        void showMessage(@StringRes int strId);

        void showItem(Favorite favorite);

        void showWarning(@StringRes int strId);
    }
}
