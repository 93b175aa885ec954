/*
 * Combining step for the zip in BalanceManager: takes the paired e-money and gold values and
 * forwards them unchanged to the caller's callback.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class BalanceZipFunc implements Func2<Integer,Integer,Void> {

    final BalanceManager manager;

    final BalanceManager.BalanceCallBack callback;

    BalanceZipFunc(BalanceManager manager, BalanceManager.BalanceCallBack callBack) {
        this.manager = manager;

        this.callback = callBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Void call(Integer emoneyBalance, Integer goldBalance) {
        callback.onGetbalance(emoneyBalance,goldBalance);
        // The zipped result is only subscribed to, never read, so null suffices.
        return null;
    }
}
