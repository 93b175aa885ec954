package com.nd.module_collections.ui.favorite;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

public interface FavoriteDetailView extends FavoriteBaseView {

    void showFavorite(Favorite favorite);

    void forward(Context context, Favorite favorite);

    void openUrl(String url, Context context);

    interface FavoriteDetailCallback {

        void showError(Throwable e);

        void showMessage(@StringRes int strId);

        void showFavorite(Favorite favorite);

        void showWarning(@StringRes int strId);
    }
}
