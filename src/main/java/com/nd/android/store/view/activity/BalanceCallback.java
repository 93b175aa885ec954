/*
 * Receives the two balances reported through BalanceManager, stores them on the order-confirm
 * activity as mPblEMoney and mPblIntegral, and then asks the activity to redraw its balance views.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.businiss.BalanceManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class BalanceCallback implements BalanceManager.BalanceCallBack {
    final NewStoreOrderConfirmActivity activity;

    BalanceCallback(NewStoreOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void onGetbalance(int emontybalance, int goldBalance) {
                Logger.i(BalanceManager.TAG, "回调,emontybalance值为" + emontybalance + ",goldBalance值为" + goldBalance);
                // Both fields are written before refreshPblViews runs, so the refresh sees the new
                // pair together rather than one old value and one new.
                activity.mPblEMoney = emontybalance;
                activity.mPblIntegral = goldBalance;
                activity.refreshPblViews();
            }
}
