/*
 * Runs on the UI thread after a payment event reaches PaymentManager.onPaymentEvent, and maps the
 * event's code to the next step. Success and waiting start order-status polling, while failure,
 * cancel and unsupported outcomes go straight to the listener. Unknown codes only show the event's
 * name text as a toast.
 */
package com.nd.android.store.pay;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

class PayResultRunnable implements Runnable {

    final PaymentManager manager;

    final MapScriptable scriptable;

    PayResultRunnable(PaymentManager manager, MapScriptable scriptable) {
        this.manager = manager;
        this.scriptable = scriptable;
    }

    @Override
    public void run() {
        // Nothing is done once the activity is finishing, so a late event neither touches dialogs
        // nor notifies the listener.
        if (!manager.activity.isFinishing()) {
            manager.dismissLoading();
            String code = (String) scriptable.get("code");
            String msg = (String) scriptable.get("name");
            Logger.i(PaymentManager.TAG, "接收到支付结果事件，code为：" + code);
            Logger.i(PaymentManager.TAG, "Activity为：" + String.valueOf(manager.activity));
            switch (code) {
                case "PAYMENT/PAY_SUCCESS":
                    // Success is not reported here; onPaySuccess only follows once polling sees
                    // the order status as paid.
                    manager.startPolling();
                    break;
                case "PAYMENT/PAY_FAIL":
                    if (manager.listener != null) {
                        manager.listener.onPayFailed(null);
                    }
                    break;
                case "PAYMENT/PAY_CANCEL":
                    if (manager.listener != null) {
                        manager.listener.onPayCancel();
                    }
                    break;
                case "PAYMENT/PAY_WAITING":
                    // Waiting both notifies the listener now and starts polling, so a later paid
                    // status still leads to onPaySuccess.
                    manager.startPolling();
                    if (manager.listener != null) {
                        manager.listener.onPayWaiting();
                    }
                    break;
                case "PAYMENT/PAY_NOT_SUPPORT":
                    if (manager.listener != null) {
                        manager.listener.onPayFailed(manager.activity.getString(R.string.store_pay_notsupport));
                    }
                    break;
                default:
                    ToastUtils.showToast(msg);
                    break;
            }
        }
    }
}
