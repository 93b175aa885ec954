/*
 * Counts down the 30 second polling window, sends order-status queries on selected ticks, and
 * reports waiting if the window ends unpaid. The finished flag is shared with QueryStatusCallback,
 * so only one of success or waiting is reported.
 */
package com.nd.android.store.pay;

import android.os.CountDownTimer;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtils;

class PollTimer extends CountDownTimer {

    final PaymentManager manager;

    PollTimer(PaymentManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.manager = manager;
    }


    boolean finished = false;

    @Override
    public void onTick(long remaining) {
        // Truncated seconds pick the ticks. For example, 27400 ms left gives 27, and 27 % 5 == 2,
        // so it queries; 26 and 25 do not, and every tick at 28 or above queries.
        long seconds = remaining / 1000;

        // 开始时每秒查询，之后每5秒查询一次
        if (seconds >= 28 || seconds % 5 == 2) {
            manager.executeAndDeliver(new QueryStatusTask(this, manager.activity), new QueryStatusCallback(this, manager.activity));
        }
    }

    @Override
    public void onFinish() {
        // This guard stops a later call, such as from release after success or after the timer
        // ended, from reporting again.
        if (!finished) {
            finished = true;
            if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                manager.progressDialog.dismiss();
                manager.progressDialog = null;
            }
            if (manager.listener != null) {
                ToastUtils.showToast(R.string.store_charge_search_pay_success);
                manager.listener.onPayWaiting();
            }
        }
    }

}
