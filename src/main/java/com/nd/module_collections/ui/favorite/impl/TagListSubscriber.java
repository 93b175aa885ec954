/*
 * Receives the tag list for the search screen from FavoriteSearchPresenter's request and forwards
 * it to the view. On failure its only view call is onLoadComplete.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class TagListSubscriber extends Subscriber<List<String>> {
    final FavoriteSearchPresenter presenter;

    TagListSubscriber(FavoriteSearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<String> tags) {
        this.onTagsLoaded(tags);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip);
        presenter.view.onLoadComplete();
    }

    public void onTagsLoaded(List<String> tags) {
        // A null list is dropped without calling the view. An empty list is still passed on.
        if(tags != null) {
            presenter.view.onTagsLoaded(tags);
        }

    }

}
