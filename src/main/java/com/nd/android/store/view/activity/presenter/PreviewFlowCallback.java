/*
 * Delivers the order flow result to the PreviewFlowPresenter's view. On success it shows the flow
 * and then unlocks the progress lock set by loadFlow. On failure it unlocks first and then reports
 * the error, so the lock is released on either outcome.
 */
package com.nd.android.store.view.activity.presenter;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.sdp.imapp.fix.Hack;

class PreviewFlowCallback extends WeakActivityCallback<OrderFlowList> {
    final PreviewFlowPresenter presenter;

    PreviewFlowCallback(PreviewFlowPresenter presenter, Activity hostActivity) {
        super(hostActivity);
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(OrderFlowList data) {
        presenter.getView().showFlow(data);
        presenter.getView().unLockProgress();
    }

    @Override
    public void handleFailure(Exception ex) {
        presenter.getView().unLockProgress();
        presenter.getView().onFail(ex);
    }
}
