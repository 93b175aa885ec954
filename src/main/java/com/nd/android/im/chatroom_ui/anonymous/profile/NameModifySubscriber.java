/*
 * Passes the user returned by a name change to the view's onRemoved, or the error to
 * onRemoveError, and clears the name subscription in each callback so another change can be sent.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NameModifySubscriber extends Subscriber<IChatUser> {

    final AnonymousProfilePresenter presenter;

    NameModifySubscriber(AnonymousProfilePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(IChatUser aBoolean) {
        onNameModified(aBoolean);
    }

    @Override
    public void onCompleted() {
        presenter.unsubscribeName();
    }

    @Override
    public void onError(Throwable e) {
        presenter.unsubscribeName();
        presenter.view.onRemoveError(e);
    }

    public void onNameModified(IChatUser user) {
        // Clearing first lets the view start another name change from inside onRemoved.
        presenter.unsubscribeName();
        presenter.view.onRemoved(user);
    }

}
