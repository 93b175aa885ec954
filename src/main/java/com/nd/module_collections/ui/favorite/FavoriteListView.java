package com.nd.module_collections.ui.favorite;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.HashMap;
import java.util.List;

public interface FavoriteListView extends FavoriteBaseView {

    void showFavorites(HashMap<Integer, Favorite> favoriteHashMap);

    void updateFavorite(Favorite favorite);

    void showCategories(List<String> categories, int from, int to);

    void navigateToScore(String score);

    void showStatistics(String text, int success, int count);

    void forward(Context context, Favorite favorite);

    interface FavoriteListCallback {

        void showLoading();

        void showFavorites(HashMap<Integer, Favorite> FavoriteHashMap);

        void showFavorites(List<Favorite> arrList);

        void showWarning(@StringRes int strId);

        void showMessage(@StringRes int strId);

        void showError(Throwable e);
    }

    interface FavoriteItemView {
        void showFavorite(Favorite favorite);

        void hideLoading();
    }
}
