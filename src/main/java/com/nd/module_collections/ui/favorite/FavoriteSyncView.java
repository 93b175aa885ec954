/*
 * Declares the view contract for syncing favorites by name, category ids and types, and for
 * refreshing. The nested callback reports loaded favorites and tags, load completion, overall
 * completion and errors.
 */
package com.nd.module_collections.ui.favorite;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.List;

public interface FavoriteSyncView extends FavoriteBaseView {

    void syncFavorites(String name, List<String> categoriesId, List<String> types, int error, int start);

    void refresh();

    interface FavoriteSyncCallback {

        void onComplete();

        void onLoadComplete();

        void onFavoritesLoaded(List<Favorite> arrItem);

        void onTagsLoaded(List<String> categories);

        void onError(Throwable e);
    }
}
