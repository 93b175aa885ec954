/*
 * Ends polling when an order-status query returns the paid value 1. It marks the shared poller
 * finished first, so the onFinish call inside release stays silent, and then reports success.
 */
package com.nd.android.store.pay;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;

class QueryStatusCallback extends WeakActivityCallback<Integer> {

    final PollTimer poller;

    QueryStatusCallback(PollTimer poller, Activity activity) {
        super(activity);
        this.poller = poller;
    }

    private static final Integer PAY_SUCCESS = 1;

    @Override
    public void handleSuccess(Integer status) {
        if (status != null && status.equals(PAY_SUCCESS) && !poller.finished) {
            poller.finished = true;
            poller.manager.release();
            if (poller.manager.listener != null) {
                poller.manager.listener.onPaySuccess();
            }
        }
    }

    /**
     * Failed queries are ignored; the next matching tick queries again.
     */
    @Override
    public void handleFailure(Exception e) {
    }
}
