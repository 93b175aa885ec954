/*
 * Loads the full tag list for the tag editing screen. TagEditPresenter.clearSelection subscribes
 * it on the io scheduler, and TagLoadSubscriber receives the list on the main thread. The query
 * matches FavoriteTagLoader's, but this class is bound to TagEditPresenter.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class TagsFetcher implements Observable.OnSubscribe<List<String>> {
    final TagEditPresenter presenter;

    TagsFetcher(TagEditPresenter editPresenter) {
        this.presenter = editPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        this.fetchTags(subscriber);
    }

    public void fetchTags(Subscriber<? super List<String>> subscriber) {
        // When the subscriber has already unsubscribed, for example after the presenter's release,
        // no query is made.
        if(!subscriber.isUnsubscribed()) {
            List<String> tags = new ArrayList<>();

            try {
                tags = FavoriteOperator.getFavoriteTag("");
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
                // Returning here means a failed query ends with onError alone, never followed by
                // onNext or onCompleted.
                return;
            }

            // Runs only when the tag query succeeded, then emits the fetched list.
            subscriber.onNext(tags);
            subscriber.onCompleted();
        }
    }
}
