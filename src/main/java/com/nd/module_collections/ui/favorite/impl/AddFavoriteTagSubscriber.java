/*
 * Handles the result of adding tags for TagEditPresenter. On a value it posts an
 * "action_refresh_collect_list" event built from the tag name and the view's current selection,
 * then clears the selection and dismisses the view. On error it shows a message and clears the
 * selection, but leaves the view open.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 *
 * Callback for adding tags
 */
class AddFavoriteTagSubscriber extends Subscriber<Favorite> {
    final TagEditPresenter presenter;
    final String tagName;

    AddFavoriteTagSubscriber(TagEditPresenter presenter1, String s) {
        super();
        presenter = presenter1;
        tagName = s;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Favorite sent back by the server is not read; only the tag name and the current
     * selection go into the event.
     */
    public void onTagAdded(Favorite favorite)
    {
        // The selection is read here before clearSelection below, so the event describes the items
        // that were just tagged.
        EventBus.postEvent("action_refresh_collect_list",
                presenter.buildParams(tagName, presenter.view.getSelection()));

        presenter.view.clearSelection();
        presenter.view.dismiss();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Turns the throwable into display text through ErrorMessages, passing the
        // collections_loadfailed_tip resource along with it.
        String error = ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip);
        presenter.view.showError(error);
        presenter.view.clearSelection();
    }

    @Override
    public void onNext(Favorite favorite) {
        onTagAdded(favorite);
    }
}
