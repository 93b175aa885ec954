/*
 * Locks the view's progress, then posts a PreviewFlowTask for the order id together with a
 * PreviewFlowCallback bound to the same activity. That callback releases the lock on both success
 * and failure.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.store.view.activity.view.PreviewFlowView;
import com.nd.android.store.view.base.presenter.BasePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandHandler;

/**
 * 预览订单流程（物流）的逻辑
 * PreviewFlowPresenter
 *
 */
public class PreviewFlowPresenter extends BasePresenter<PreviewFlowView> {

    public PreviewFlowPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadFlow(String orderId){
        getView().lockProgress();
        PreviewFlowTask command = new PreviewFlowTask(this, getView().getActivity(), orderId);
        CommandHandler.postCommand(command, new PreviewFlowCallback(this, getView().getActivity()));
    }
}
