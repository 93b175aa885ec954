/*
 * Loads the full tag list for the search screen and emits it once. FavoriteSearchPresenter uses
 * it, and call hands off to fetchTags, which runs the blocking FavoriteOperator query on the
 * subscribing thread.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FavoriteTagLoader implements Observable.OnSubscribe<List<String>> {
    final FavoriteSearchPresenter presenter;

    FavoriteTagLoader(FavoriteSearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        this.fetchTags(subscriber);
    }

    public void fetchTags(Subscriber<? super List<String>> subscriber) {
        // When the subscriber has already unsubscribed, no query is made and nothing is emitted.
        if(!subscriber.isUnsubscribed()) {
            List<String> tags = new ArrayList<>();

            try {
                tags = FavoriteOperator.getFavoriteTag("");
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
                // The return keeps a failed query from also emitting a list and completing, so
                // onError is the subscriber's only and final signal.
                return;
            }

            // Runs only when the tag query succeeded.
            subscriber.onNext(tags);
            subscriber.onCompleted();
        }
    }
}
