/*
 * Handles, on the main thread, the result of a batch tag add. On success it posts a refresh event
 * for the collection list, then shows the empty view and hides loading. On failure it shows an
 * error message and the empty view.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class TagEditSubscriber extends Subscriber<Favorite> {
    final TagEditPresenter presenter;

    /**
     * Despite its name, this holds the favorite ids passed in by applyBatchTypes, not tag names.
     * They are sent as the favId entry of the event.
     */
    final List tags;

    TagEditSubscriber(TagEditPresenter editPresenter, List tags) {
        this.presenter = editPresenter;
        this.tags = tags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Favorite favorite) {
        this.onFavoriteSaved(favorite);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String message = ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip);
        presenter.view.showMessage(message);
        presenter.view.showEmpty();
    }

    public void onFavoriteSaved(Favorite favorite) {
        // The returned Favorite is not read. The event carries only the id list and the view's
        // current selection under ext_tag.
        EventBus.postEvent("action_refresh_collect_list", presenter.buildParams(this.tags, presenter.view.getSelection()));
        presenter.view.showEmpty();
        presenter.view.hideLoading();
    }
}
