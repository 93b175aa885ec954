/*
 * Consumes the favorites queued in FavoriteCache for the list fragment. Each emitted favorite is
 * removed from the fragment's list by id, and on completion the adapter is refreshed and the cache
 * emptied.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

import rx.Subscriber;

class FavoriteSubscriber extends Subscriber {
    final CollectionsListFragment fragment;

    FavoriteSubscriber(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        //设置adapter
        fragment.adapter.setFavorites(fragment.favorites);
        fragment.adapter.notifyDataSetChanged();
        // 清除缓存
        FavoriteCache.getInstance().clearFavorites();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        removeFavorite((Favorite) o);
    }

    public void removeFavorite(Favorite favorite) {
        Iterator<Favorite> iterator = fragment.favorites.iterator();
        while (iterator.hasNext()) {
            Favorite f = iterator.next();
            if (favorite.getFavId().equals(f.getFavId())) {
                iterator.remove();
            }
        }
    }
}
