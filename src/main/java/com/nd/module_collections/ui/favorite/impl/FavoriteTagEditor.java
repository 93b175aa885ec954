/*
 * Applies one batch tag edit: it adds one set of tags to several favorites and removes another set
 * from them in a single request, then emits the returned Favorite.
 * TagEditPresenter.applyBatchSelection builds it, subscribes it on the io scheduler and observes
 * on the main thread with an EditFavoriteTagSubscriber. The sets and the id list are held as raw,
 * untyped collections.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FavoriteTagEditor implements Observable.OnSubscribe<Favorite> {
    final TagEditPresenter presenter;

    final HashSet addTags;

    final HashSet removeTags;

    final List favoriteIds;

    FavoriteTagEditor(TagEditPresenter editPresenter, HashSet addTags, HashSet removeTags, List favoriteIds) {
        this.presenter = editPresenter;
        this.addTags = addTags;
        this.removeTags = removeTags;
        this.favoriteIds = favoriteIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Favorite> subscriber) {
        this.editFavoriteTag(subscriber);
    }

    public void editFavoriteTag(Subscriber<? super Favorite> subscriber) {
        if(!subscriber.isUnsubscribed()) {
            Favorite favorite = null;

            try {
                // The HTTP call takes lists, so each set is copied into an ArrayList. An empty set
                // yields a fresh empty list instead of a copy. HashSet order is unspecified, so
                // the tag order in the request is too.
                ArrayList addTagList = this.addTags.isEmpty()?new ArrayList():new ArrayList(this.addTags);
                ArrayList delTagList = this.removeTags.isEmpty()?new ArrayList():new ArrayList(this.removeTags);
                // CommonUtils.joinStrings folds the id list into one string, so every favorite in
                // favoriteIds is edited by this single call.
                favorite = CollectionsHttpCom.editFavoriteTag(CommonUtils.joinStrings(this.favoriteIds), addTagList, delTagList);
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

            subscriber.onNext(favorite);
            subscriber.onCompleted();
        }
    }
}
