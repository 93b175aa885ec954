/*
 * Passes the blacklist fetched by BaseBlacklistPresenter on to the presenter's view. Every
 * callback first calls cancelLoad to release the presenter's load guard. It then calls the view
 * only if it is still attached.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Fetch Blacklist Subscriber
 */
class BlacklistFetchSubscriber extends Subscriber<List<IChatUser>> {

    final BaseBlacklistPresenter presenter;

    BlacklistFetchSubscriber(BaseBlacklistPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<IChatUser> chatUsers) {
        deliverBlacklist(chatUsers);
    }

    @Override
    public void onCompleted() {
        presenter.cancelLoad();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelLoad();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onLoadError(e);
        }
    }

    /**
     * Passes the list on exactly as received, whether empty or not. It does not call hideLoading
     * itself.
     */
    public void deliverBlacklist(List<IChatUser> list) {
        presenter.cancelLoad();
        if (presenter.view != null) {
            presenter.view.onBlacklistLoaded(list);
        }
    }
}
