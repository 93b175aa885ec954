/*
 * Adds a list of tags to a single favorite by its id and emits the returned Favorite.
 * TagEditPresenter.applyTypes creates it, runs it on the io scheduler and hands the result to a
 * TagAddSubscriber on the main thread.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class TagAddLoader implements Observable.OnSubscribe<Favorite> {
    final TagEditPresenter presenter;

    final List tags;

    final String favId;

    TagAddLoader(TagEditPresenter editPresenter, List tags, String favId) {
        this.presenter = editPresenter;
        this.tags = tags;
        this.favId = favId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Favorite> subscriber) {
        this.addFavoriteTag(subscriber);
    }

    public void addFavoriteTag(Subscriber<? super Favorite> subscriber) {
        if(!subscriber.isUnsubscribed()) {
            Favorite favorite = null;

            try {
                // With a null or empty tag list no request is made. The return also skips onNext
                // and onCompleted, so the subscriber receives no signal. TagAddSubscriber
                // therefore posts no refresh event and never calls hideLoading.
                if(this.tags == null || this.tags.isEmpty()) {
                    return;
                }

                // favId and the raw tags list go to CollectionsHttpCom unchanged.
                favorite = CollectionsHttpCom.addFavoriteTag(this.favId, this.tags);
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

            subscriber.onNext(favorite);
            subscriber.onCompleted();
        }
    }
}
