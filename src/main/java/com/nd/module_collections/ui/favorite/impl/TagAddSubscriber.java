/*
 * Handles, on the main thread, the result of adding tags to one favorite. A saved favorite posts a
 * refresh event for the collection list, then shows the empty view and hides loading. A failure
 * shows a message from ErrorMessages, then the empty view.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TagAddSubscriber extends Subscriber<Favorite> {
    final TagEditPresenter presenter;

    final String favId;

    TagAddSubscriber(TagEditPresenter editPresenter, String favId) {
        this.presenter = editPresenter;
        this.favId = favId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Favorite favorite) {
        this.onTagSaved(favorite);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // ErrorMessages gets both the throwable and the collections_loadfailed_tip resource to
        // build the text shown to the user.
        String message = ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip);
        presenter.view.showMessage(message);
        presenter.view.showEmpty();
    }

    public void onTagSaved(Favorite favorite) {
        // The action_refresh_collect_list event carries a MapScriptable from
        // presenter.buildParams, with favId plus the view's current selection under ext_tag. The
        // Favorite argument itself is not read.
        EventBus.postEvent("action_refresh_collect_list", presenter.buildParams(favId, presenter.view.getSelection()));
        presenter.view.showEmpty();
        presenter.view.hideLoading();
    }
}
