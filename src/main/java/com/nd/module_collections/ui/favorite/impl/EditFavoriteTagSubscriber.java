/*
 * Handles the result of a tag edit for TagEditPresenter. It does the same as
 * AddFavoriteTagSubscriber, except that the refresh event is built from a whole tag list instead
 * of one tag name. On a value it posts "action_refresh_collect_list", clears the selection and
 * dismisses the view. On error it shows a message and clears the selection, but leaves the view
 * open.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 *
 * Callback for editing the tags of a favorite
 */
class EditFavoriteTagSubscriber extends Subscriber<Favorite> {
    final TagEditPresenter presenter;
    /**
     * Raw list handed to presenter.buildParams, so its element type is not checked here.
     */
    final List tags;

    EditFavoriteTagSubscriber(TagEditPresenter presenter1, List list) {
        super();
        presenter = presenter1;
        tags = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onTagEdited(Favorite favorite)
    {
        // The selection is read before the next line clears it, so the event describes the edited
        // items.
        EventBus.postEvent("action_refresh_collect_list", presenter.buildParams(tags, presenter.view.getSelection()));
        presenter.view.clearSelection();
        presenter.view.dismiss();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Builds the displayed text through ErrorMessages, passing the collections_loadfailed_tip
        // resource.
        String error = ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip);
        presenter.view.showError(error);
        presenter.view.clearSelection();
    }

    @Override
    public void onNext(Favorite favorite) {
        onTagEdited(favorite);
    }
}
