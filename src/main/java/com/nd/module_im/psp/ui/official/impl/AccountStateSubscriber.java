/*
 * Receives the account state emitted by the id lookup in OfficialAccountChatPresenter and pushes
 * it into the presenter's view: the follow flag and detail on success, or the loading indicator
 * when the account was not found.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AccountStateSubscriber extends Subscriber {
    final OfficialAccountChatPresenter presenter;

    AccountStateSubscriber(OfficialAccountChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleState((OfficialAccountChatPresenter.AccountState) o);
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        // Only the not-found case gets a reaction; any other error, such as a resource error,
        // leaves the view unchanged.
        if (throwable instanceof OfficialAccountChatPresenter.AccountNotFoundException) {
            presenter.view.showLoading();
        }
    }

    public void handleState(OfficialAccountChatPresenter.AccountState accountState) {
        if (null != accountState) {
            if (accountState.detail != null) {
                presenter.view.setFollowed(accountState.following);
                presenter.view.showDetail(accountState.detail);
            }
        }
    }
}
