/*
 * Passes the loaded current-user detail to the view's onAdded, or the failure to onAddError, and
 * clears the detail subscription in each callback so another load is allowed.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DetailLoadSubscriber extends Subscriber<IChatUser> {

    final AnonymousProfilePresenter presenter;

    DetailLoadSubscriber(AnonymousProfilePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(IChatUser user) {
        onDetailLoaded(user);
    }

    @Override
    public void onCompleted() {
        presenter.unsubscribeDetail();
    }

    @Override
    public void onError(Throwable e) {
        presenter.unsubscribeDetail();
        presenter.view.onAddError(e);
    }

    public void onDetailLoaded(IChatUser user) {
        // Clearing before notifying means a load started from inside the view callback is not
        // rejected by the active check.
        presenter.unsubscribeDetail();
        presenter.view.onAdded(user);
    }
}
