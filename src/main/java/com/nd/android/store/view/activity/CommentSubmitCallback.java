/*
 * Handles the result of submitting a goods comment from CommentActivity. Success closes the
 * comment screen, opens the success screen for the same goods id and posts an order-list update.
 * Failure only shows an error toast and leaves the screen open.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class CommentSubmitCallback extends WeakActivityCallback<CmtIrtInterAction> {
    final CommentActivity activity;

    CommentSubmitCallback(CommentActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(CmtIrtInterAction result) {
        activity.finish();
        CommentSucActivity.start(activity, activity.mGoodsId);
        // The event is posted under OrderListUpdateEvent's simple class name and carries code 6
        // and the commented order's id.
        EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                new OrderListUpdateEvent(6, activity.mOrderId));
    }

    @Override
    public void handleFailure(Exception ex) {
        ToastUtils.showError(ex);
    }
}
