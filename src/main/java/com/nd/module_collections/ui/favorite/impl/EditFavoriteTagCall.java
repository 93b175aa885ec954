/*
 * Edits the tags of one favorite when subscribed. It copies the added and removed sets into lists
 * and sends them with the favorite id to CollectionsHttpCom.editFavoriteTag, then emits the
 * returned Favorite and completes. Unlike AddFavoriteTagCall, it has no empty-input check, so the
 * request is sent even when both sets are empty.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * Edits the tags of a single favorite
 */
class EditFavoriteTagCall implements Observable.OnSubscribe<Favorite> {
    final TagEditPresenter presenter;
    /**
     * The two sets are sent as the added and removed lists; a null set throws NullPointerException
     * at isEmpty.
     */
    final HashSet addedIds;
    final HashSet removedIds;
    final String favoriteId;

    EditFavoriteTagCall(TagEditPresenter tagEditPresenter, HashSet<String> addedSet, HashSet<String> removedSet, String id)
    {
        presenter = tagEditPresenter;
        this.addedIds = addedSet;
        this.removedIds = removedSet;
        this.favoriteId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void editTags(Subscriber<? super Favorite> subscriber)
    {
        // A subscriber that has already unsubscribed gets no request and no events.
        if (!subscriber.isUnsubscribed())
        {
            Favorite favorite = null;
            try
            {
                // Both branches produce a new list. Copying an empty set would also give an empty
                // list, so the condition only skips a copy. For a HashSet, the order of the list
                // follows the set's iteration order, which is unspecified.
                ArrayList addedList = !addedIds.isEmpty() ? new ArrayList(addedIds) : new ArrayList();
                ArrayList removedList = !removedIds.isEmpty() ? new ArrayList(removedIds) : new ArrayList();
                favorite = CollectionsHttpCom.editFavoriteTag(favoriteId, addedList, removedList);
            }
            catch (ResourceException e)
            {
                e.printStackTrace();
                subscriber.onError(e);
            }
            subscriber.onNext(favorite);
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Favorite> subscriber)
    {
        editTags(subscriber);
    }
}
