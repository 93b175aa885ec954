/*
 * Turns the join result stream into JoinView calls: a true result reports success, a false one
 * reports nothing, and either completion or an error clears the presenter's subscription and hides
 * the pending state.
 */
package com.nd.module_im.group.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class JoinSubscriber extends Subscriber<Boolean> {
    final GroupJoinPresenter presenter;

    JoinSubscriber(GroupJoinPresenter p) {
        presenter = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    @Override
    public void onCompleted() {
        presenter.subscription = null;
        presenter.view.dismissPending();
    }

    @Override
    public void onError(Throwable throwable) {
        // On error, the failure is reported before the pending state is dismissed.
        presenter.subscription = null;
        presenter.view.onJoinFaild(throwable);
        presenter.view.dismissPending();
    }

    public void handleResult(Boolean aBoolean) {
        if (aBoolean) {
            presenter.view.onJoinSuccess();
        }
    }
}
