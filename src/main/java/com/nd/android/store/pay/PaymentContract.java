/*
 * Groups the payment status callbacks; PaymentManager.PaymentListener extends StatusCallback, and
 * the result, polling and query classes invoke its methods.
 */
package com.nd.android.store.pay;

public abstract class PaymentContract {

    protected interface StatusCallback {

        /**
         * 支付成功，在轮询查询到订单已支付后调用。
         */
        void onPaySuccess();

        /**
         * 支付失败。
         * @param msg 失败信息，可能为 null
         */
        void onPayFailed(String msg);

        /**
         * 支付等待，收到等待结果或轮询结束仍未查询到支付成功时调用。
         */
        void onPayWaiting();

        /**
         * 支付取消。
         */
        void onPayCancel();
    }
}
