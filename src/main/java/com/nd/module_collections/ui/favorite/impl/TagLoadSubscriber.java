/*
 * Receives all tags for the tag editing screen and passes them to view.showFavorites. On failure
 * it shows a message built by ErrorMessages, followed by the empty view.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class TagLoadSubscriber extends Subscriber<List<String>> {
    final TagEditPresenter presenter;

    TagLoadSubscriber(TagEditPresenter editPresenter) {
        this.presenter = editPresenter;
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
        String message = ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip);
        this.presenter.view.showMessage(message);
        this.presenter.view.showEmpty();
    }

    public void onTagsLoaded(List<String> tags) {
        // A null list makes no view call. An empty list is still shown.
        if(tags != null) {
            presenter.view.showFavorites(tags);
        }

    }
}
