/*
 * Contract between the favorites list screen and its presenter. The presenter takes ordering,
 * paging, delete and open requests by list position, and pushes results back through the nested
 * FavoriteView. FavoriteListPresenter and its subscribers call that view.
 */
package com.nd.module_collections.ui.favorite.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.GetFavoritesOrder;
import com.nd.module_collections.ui.favorite.FavoriteBaseView;

import java.util.List;

public interface FavoritePresenter extends FavoriteBaseView {

    void loadMore();

    void setOrder(GetFavoritesOrder order);

    void deleteFavorite(int position);

    void openFavorite(Context context, int position);

    /**
     * FavoriteListPresenter returns the first index whose score matches ignoring case, or -1.
     */
    int findPosition(String score);

    interface FavoriteView {

        void showFavorites(List<Favorite> favoriteArr);

        void showCategories(List<Favorite> favoriteArr);

        void showError(Throwable e);

        void setLoading(boolean isLoading);

        void showMessage(@StringRes int strId);

        /**
         * Set to false by FavoriteListSubscriber once a page comes back empty.
         */
        void setHasMore(boolean hasMore);

        void showWarning(@StringRes int strId);
    }
}
