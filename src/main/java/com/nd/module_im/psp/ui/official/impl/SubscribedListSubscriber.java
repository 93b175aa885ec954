/*
 * Shows a page of subscribed official accounts in the PspListPresenter's view, passing the refresh
 * flag through. On error it tells apart an unfinished SDK initialisation, which switches the view
 * to its error state, from any other failure, which is toasted with the exception message using
 * the presenter's context.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;

import rx.Subscriber;

class SubscribedListSubscriber extends Subscriber<List<OfficialAccountDetail>> {
    final PspListPresenter presenter;
    final boolean refresh;

    SubscribedListSubscriber(PspListPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<OfficialAccountDetail> list) {
        applyList(list);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof PspInitUnFinishException) {
            // Initialisation not yet finished gets its own error display instead of a toast.
            presenter.view.showError();
        } else {
            ToastUtils.display(presenter.context, e.getMessage());
        }
    }

    public void applyList(List<OfficialAccountDetail> list) {
        // Each emitted page is shown with the refresh flag fixed when this subscriber was created.
        presenter.view.showList(list, refresh);
    }
}
