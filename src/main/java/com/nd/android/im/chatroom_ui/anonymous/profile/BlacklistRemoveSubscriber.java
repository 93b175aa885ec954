/*
 * Reports the result of removing one user from the blacklist, started by
 * BaseBlacklistPresenter.removeFromBlacklist, to the presenter's view. Each callback calls
 * cancelRemove first, so a new removal can begin. It then hides the loading indicator that
 * removeFromBlacklist showed.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Subscriber;

/**
 * Remove Blacklist Subscriber
 */
class BlacklistRemoveSubscriber extends Subscriber<List<Boolean>> {

    final BaseBlacklistPresenter presenter;
    /**
     * The user named in the request, given to onUserRemoved on success.
     */
    final IChatUser user;

    BlacklistRemoveSubscriber(BaseBlacklistPresenter presenter, IChatUser user) {
        this.presenter = presenter;
        this.user = user;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<Boolean> booleans) {
        handleRemoveResults(booleans);
    }

    @Override
    public void onCompleted() {
        presenter.cancelRemove();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelRemove();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onRemoveError(e);
        }
    }

    /**
     * Treats an empty list, as judged by ArrayUtils.isEmpty, or any false entry as failure,
     * reported through onRemoveError with a null throwable. For example, [true] reports the user
     * removed, while [] or [true, false] reports an error.
     */
    public void handleRemoveResults(List<Boolean> results) {
        presenter.cancelRemove();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (ArrayUtils.isEmpty(results) || results.contains(false)) {
                presenter.view.onRemoveError(null);
            } else {
                presenter.view.onUserRemoved(user);
            }
        }
    }
}
