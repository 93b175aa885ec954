/*
 * Consumes the result of a follow request started by OfficialAccountChatPresenter.followAccount. A
 * result shows a confirmation toast and refreshes the detail view, and both completion and error
 * hide the loading indicator and clear the presenter's followPending flag, which OAStatusRefresher
 * checks before reloading.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class FollowSubscriber extends Subscriber {
    final OfficialAccountChatPresenter presenter;
    final String accountName;

    FollowSubscriber(OfficialAccountChatPresenter presenter, String accountName) {
        this.presenter = presenter;
        this.accountName = accountName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        showFollowResult((OfficialAccountDetail) o);
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
        // followPending is reset on completion and on error, so later subscribe events reload.
        presenter.followPending = false;
    }

    @Override
    public void onError(Throwable throwable) {
        // Shows the error message; loading is hidden and the pending flag is cleared.
        ToastUtils.display(presenter.view.getViewContext(), throwable.getMessage());
        presenter.view.hideLoading();
        presenter.followPending = false;
    }

    public void showFollowResult(OfficialAccountDetail detail) {
        // The toast text is built from the account name given at construction, not from the
        // returned detail.
        ToastUtils.display(presenter.view.getViewContext(),
                OfficialAccountUtils.getResultMessage(true, accountName, true));
        presenter.view.refreshDetail(detail);
    }
}
