/*
 * Fetches one page of favorites for the presenter's user, types and order, and emits it to the
 * subscriber built in FavoriteListPresenter.loadPage. It runs on the io scheduler chosen there.
 * The page starts at the presenter's current offset and holds up to 20 entries. The result is kept
 * in presenter.loadedFavorites and then emitted.
 */
package com.nd.module_collections.ui.favorite.presenter;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FavoriteListLoader implements Observable.OnSubscribe {
    final FavoriteListPresenter presenter;

    FavoriteListLoader(FavoriteListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe hands over an untyped subscriber, so it is cast to the list
        // subscriber that loadPage supplies.
        load((Subscriber<? super List<Favorite>>) o);
    }

    public void load(Subscriber<? super List<Favorite>> subscriber) {
        try {
            // The offset equals the number of favorites already held, which FavoriteListSubscriber
            // sets after each page; the page size is fixed at 20.
            ResultGetFavoriteList resultGetFavoriteList = CollectionsHttpCom.getFavoriteList(presenter.userId, presenter.types, presenter.order, presenter.offset.get(), 20);
            // A null result leaves loadedFavorites as it was, so the previous list is emitted
            // (empty at first).
            if (resultGetFavoriteList != null) {
                presenter.loadedFavorites = resultGetFavoriteList.getList();
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(presenter.loadedFavorites);
        subscriber.onCompleted();
    }
}
