/*
 * Turns payment events into order-confirm screen state. Order creation sets isOrderCreated and
 * RESULT_OK. Success, cancel and failure each show a toast, record mIsPaySuccess and open the pay
 * result screen.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.store.pay.PaymentManager;
import com.nd.sdp.imapp.fix.Hack;

class PayResultCallback implements PaymentManager.PaymentListener {
    final NewStoreOrderConfirmActivity activity;

    PayResultCallback(NewStoreOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void onOrderCreated() {
                activity.isOrderCreated = true;
                // RESULT_OK is set as soon as the order exists and no callback here changes it, so
                // the caller sees OK even if the payment is later cancelled or fails.
                activity.setResult(Activity.RESULT_OK);
            }

            @Override
            public void onOrderFailed() {
                activity.isOrderCreated = false;
            }

            @Override
            public void onPaySuccess() {
                activity.sendEventWithGoodsid("social_shop_orderConfirm_paySuccess_click");
                ToastUtils.showToast(R.string.store_pay_success);
                activity.mIsPaySuccess = true;
                activity.toPayResultActivity();
            }

            @Override
            public void onPayWaiting() {
                // Unlike the other outcomes, no flag changes here and the result screen is not
                // opened.
                ToastUtils.showToast(R.string.store_charge_search_pay_success);
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showToast(R.string.store_pay_cancel);
                activity.mIsPaySuccess = false;
                activity.toPayResultActivity();
            }

            @Override
            public void onPayFailed(String errorMsg) {
                // A null or empty message falls back to the generic pay-failed string.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(errorMsg);
                } else {
                    ToastUtils.showToast(R.string.store_pay_failed);
                }
                activity.mIsPaySuccess = false;
                activity.toPayResultActivity();
            }
}
