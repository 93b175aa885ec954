/*
 * Reacts to payment outcomes for the order stored in OrdersFragment.mSelectedOrderSummary. Success
 * posts an OrderListUpdateEvent chosen by goods type. Success, cancel and failure each show a
 * toast, record mIsPaySuccess and open the pay result screen. Waiting only toasts, and the order
 * creation callbacks do nothing.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.sdp.imapp.fix.Hack;

class PayResultCallback implements PaymentManager.PaymentListener {
    final OrdersFragment fragment;


    PayResultCallback(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPayWaiting() {
        ToastUtils.showToast(R.string.store_charge_search_pay_success);
    }

    @Override
    public void onPaySuccess() {
        // Requires mSelectedOrderSummary to be set, which OrderItemActionListener does before
        // calling payOrder.
        ServiceConstants.GOODS_TYPE goodsType = ServiceConstants.getGoodsType(this.fragment.mSelectedOrderSummary.getType());
        OrderListUpdateEvent event = new OrderListUpdateEvent();
        event.setOrderId(this.fragment.mSelectedOrderSummary.getOrderId());
        // Real goods post type 1 and virtual goods type 4; any other goods type posts nothing but
        // still toasts and opens the result screen.
        if (goodsType == ServiceConstants.GOODS_TYPE.REAL) {
            event.setEventType(1);
            EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
        } else if (goodsType == ServiceConstants.GOODS_TYPE.VIRTUAL) {
            event.setEventType(4);
            EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);
        }

        ToastUtils.showToast(R.string.store_pay_success);
        // The flag is set before toPayResultActivity, so that call sees the outcome.
        this.fragment.mIsPaySuccess = true;
        this.fragment.toPayResultActivity();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.showToast(R.string.store_pay_cancel);
        this.fragment.mIsPaySuccess = false;
        this.fragment.toPayResultActivity();
    }

    @Override
    public void onPayFailed(String message) {
        ToastUtils.showToast(R.string.store_pay_failed);
        this.fragment.mIsPaySuccess = false;
        this.fragment.toPayResultActivity();
    }

    @Override
    public void onOrderCreated() {
    }

    @Override
    public void onOrderFailed() {
    }
}
