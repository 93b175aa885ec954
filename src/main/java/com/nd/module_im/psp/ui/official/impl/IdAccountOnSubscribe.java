/*
 * Looks up an account by numeric id for OfficialAccountChatPresenter.loadAccountById and emits an
 * AccountState to AccountStateSubscriber. It tries the local followed-accounts list first, then
 * optionally the network, and reports a missing account as AccountNotFoundException so the view
 * shows its loading state.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class IdAccountOnSubscribe implements Observable.OnSubscribe {
    final OfficialAccountChatPresenter presenter;
    final long id;
    final boolean refreshFromNet;

    IdAccountOnSubscribe(OfficialAccountChatPresenter presenter, long id, boolean refreshFromNet) {
        this.presenter = presenter;
        this.id = id;
        this.refreshFromNet = refreshFromNet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        fetchById((Subscriber<? super OfficialAccountChatPresenter.AccountState>) o);
    }

    public void fetchById(Subscriber<? super OfficialAccountChatPresenter.AccountState> subscriber) {
        try {
            OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getOfficialAccount(id);
            if (null != detail) {
                // A local hit computes the follow flag with the presenter's isFollowed rule; for
                // example, type SUB gives true.
                subscriber.onNext(new OfficialAccountChatPresenter.AccountState(presenter.isFollowed(detail), detail));
            } else {
                // Without refreshFromNet a local miss ends in AccountNotFoundException;
                // restoreState passes true.
                if (refreshFromNet) {
                    detail = OfficialAccountWrapper.getPspInfoFromNet(id);
                    if (null != detail) {
                        // An account found only on the network is always marked not followed.
                        subscriber.onNext(new OfficialAccountChatPresenter.AccountState(false, detail));
                    } else {
                        subscriber.onError(new OfficialAccountChatPresenter.AccountNotFoundException());
                    }
                } else {
                    subscriber.onError(new OfficialAccountChatPresenter.AccountNotFoundException());
                }
            }
        } catch (ResourceException e) {
            // Resource errors are logged and passed on to the subscriber.
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // onCompleted runs on every path, including after onNext and after an error.
            subscriber.onCompleted();
        }
    }
}
