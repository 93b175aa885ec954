/*
 * Deletes a group of favorites in one request when subscribed. It collects the favId of each value
 * in the map, joins them with CommonUtils.joinStrings and passes that string to
 * FavoriteOperator.deleteFavorite. On success it emits a single null item and completes, and
 * BatchDeleteSubscriber treats that item as the signal that the deletion finished.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * Batch delete call of a favorite list
 */
class BatchDeleteCall implements Observable.OnSubscribe<Object> {
    final FavoriteListPresenterImpl presenter;
    /**
     * Raw map whose values must be Favorite and whose keys are not used here;
     * FavoriteListPresenterImpl.showFavorites passes a HashMap<Integer, Favorite>.
     */
    final HashMap favorites;

    BatchDeleteCall(FavoriteListPresenterImpl presenter1, HashMap hashmap) {
        presenter = presenter1;
        favorites = hashmap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void doBatchDelete(Subscriber<? super Object> subscriber)
    {
        try
        {
            List<String> list = new ArrayList<>();
            // Only entry values are read; a value that is not a Favorite throws
            // ClassCastException, and an empty map passes an empty list to joinStrings.
            for (Map.Entry entry : (Set<Map.Entry>) favorites.entrySet())
            {
                list.add(((Favorite) entry.getValue()).getFavId());
            }
            FavoriteOperator.deleteFavorite(CommonUtils.joinStrings(list));
        }
        catch (ResourceException e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // The item is null because the delete has no result to deliver; only its arrival matters
        // to the subscriber.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        doBatchDelete(subscriber);
    }
}
