package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.PayOrder;

import rx.Observable;

/**
 * Asks the pay gateway for the latest state of an order, to confirm a payment.
 */
public class GetOrdersLatestStatus extends BasePayStore {

    /**
     * No retry or polling; each subscription asks the gateway once.
     */
    public Observable<PayOrder> getOrdersLateStatus(String orderId) {
        return getGatewayClientApi().getOrderLatestStatus(orderId);
    }
}
