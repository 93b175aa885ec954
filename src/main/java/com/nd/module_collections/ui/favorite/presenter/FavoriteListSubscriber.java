/*
 * Consumes a page from FavoriteListLoader on the main thread and merges it into the presenter's
 * state. A non-empty page is appended, blank scores become "#" and the offset moves to the list
 * size. A null or empty page marks the end of the list in both the presenter and the view. Either
 * way the whole list goes to showCategories.
 */
package com.nd.module_collections.ui.favorite.presenter;

import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class FavoriteListSubscriber extends Subscriber {
    final FavoriteListPresenter presenter;

    FavoriteListSubscriber(FavoriteListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Clearing loadingCount lets loadMore request the next page.
        presenter.view.setLoading(false);
        presenter.loadingCount.set(0);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.setLoading(false);
        // Reset on error too; otherwise loadingCount would stay 1 and loadMore would never load
        // again.
        presenter.loadingCount.set(0);
        presenter.view.showError(e);
    }

    @Override
    public void onNext(Object o) {
        onFavoritesLoaded((List<Favorite>) o);
    }

    public void onFavoritesLoaded(List<Favorite> arrFavorite) {
        if (arrFavorite != null && !arrFavorite.isEmpty()) {
            presenter.favorites.addAll(arrFavorite);
            //重置score为#
            for (Favorite fav : presenter.favorites) {
                if (TextUtils.isEmpty(fav.getScore())) {
                    fav.setScore("#");
                }
            }
            // Example: 20 held plus 15 new gives offset 35 for the next request.
            presenter.offset.set(presenter.favorites.size());
        } else {
            // An empty page ends paging until setOrder resets hasMore.
            presenter.view.setHasMore(false);
            presenter.hasMore.set(false);
        }
        presenter.view.showCategories(presenter.favorites);
    }
}
