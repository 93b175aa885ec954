/*
 * Declares the view contract for the favorites list: showing and updating favorites, categories
 * and statistics, navigating and forwarding. The nested FavoriteListCallback carries load, delete,
 * message and error results, and FavoriteItemView reports a removed item and asks for a refresh.
 */
package com.nd.module_collections.ui.favorite;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.HashMap;
import java.util.List;

public interface FavoriteListView extends FavoriteBaseView {

    /**
     * Favorites come keyed by Integer in a HashMap, which keeps no insertion order.
     */
    void showFavorites(HashMap<Integer, Favorite> favoriteHashMap);

    void updateFavorite(Favorite favorite);

    void showCategories(List<String> categories, int from, int to);

    void navigateToScore(String score);

    void showStatistics(String text, int success, int count);

    void forward(Context context, Favorite favorite);

    interface FavoriteListCallback {

        void onComplete();

        /**
         * Deleted favorites arrive in the same Integer-keyed map shape that showFavorites takes.
         */
        void onFavoritesDeleted(HashMap<Integer, Favorite> FavoriteHashMap);

        void onFavoritesLoaded(List<Favorite> arrList);

        void showSuccess(@StringRes int strId);

        void showToast(@StringRes int strId);

        void onError(Throwable e);
    }

    interface FavoriteItemView {
        void onFavoriteRemoved(Favorite favorite);

        void refreshList();
    }
}
