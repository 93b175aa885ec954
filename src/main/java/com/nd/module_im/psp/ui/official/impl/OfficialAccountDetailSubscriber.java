/*
 * Receives the account detail from the uri lookup in OfficialAccountChatPresenter, derives the
 * follow flag with the presenter's isFollowed rule and shows the detail; an
 * AccountNotFoundException turns into the view's loading state.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class OfficialAccountDetailSubscriber extends Subscriber {
    final OfficialAccountChatPresenter presenter;

    OfficialAccountDetailSubscriber(OfficialAccountChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleDetail((OfficialAccountDetail) o);
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof OfficialAccountChatPresenter.AccountNotFoundException) {
            presenter.view.showLoading();
        }
    }

    public void handleDetail(OfficialAccountDetail detail) {
        // UriAccountOnSubscribe can emit a null detail in refresh mode; isFollowed then yields
        // false and the null is passed on to showDetail.
        presenter.view.setFollowed(presenter.isFollowed(detail));
        presenter.view.showDetail(detail);
    }
}
